/*
 * Stores a float sequence longer than one Java array allows by splitting it into chunks of
 * Integer.MAX_VALUE-8 values held in arr, with the logical size kept in the inherited length
 * field. Each accessor turns a long index into a chunk number (index / chunk size) and an offset
 * (index % chunk size), so every chunk except the last must be full for that mapping to hold.
 * Resizing, cloning and the statistics work chunk by chunk on this layout. sort reorders the
 * values in place with a randomized quicksort that walks the same chunk and offset pairs.
 */
package xjava.utilities;

public class xBigArrFloat extends xBigArrs
{
	// Variablen
	public float[][] arr;
	
	// Hauptprogramm
	public static void main(String[] args)
	{
		int[] whichToTest = new int[]{-15,-14,-13,-8,-7,-6,-1,0,1,6,7,8,13,14,15};
		// Self-test over sizes 0 to 59 and resize targets from 22 below to 21 above: fill with
		// values, resize the original with redim and a clone with redim0, and report whether both
		// give the same content.
		for (long i=0; i<60; i++)
		{
			for (int i1=-22; i1<22; i1++)
			{
				// Negative target sizes are skipped.
				if (i+i1 >= 0)
				{
					xBigArrFloat xbaf = new xBigArrFloat(i);
					for (long i0=0; i0<xbaf.length; i0++)
					{
						// Writes i, i-1, ..., 1, so position 0 holds the size and the last
						// position holds 1, which gives sort reversed input.
						xbaf.set(i-1-i0, i0+1);
					}
					xBigArrFloat xbaf1 = (xBigArrFloat)xbaf.clone();
					
					xbaf.redim(i+i1);
					xbaf1.redim0(i+i1);
					if (xbaf.isequal(xbaf1))
					{
						System.out.println("same array content");
					}
					else
					{
						System.out.println("******** array content differ!!!!!!!!!!!!!!!!!!!!!!!! ********");
					}

					xbaf.sort();
				}

			}
		}
	}

	
	
	// Konstruktoren
	public xBigArrFloat(long length)
	{
		// erforderliche Anzahl an Feldern
		int larrlen = (int)Math.ceil(length/(double)(Integer.MAX_VALUE-8));
		
		// The chunk count rounds up: a length of 5,000,000,000 needs ceil(5e9 / 2147483639) = 3
		// chunks, two full ones and a last one of 705032722 values. An exact multiple leaves no
		// partial chunk, so that case makes every chunk full.
		arr = new float[larrlen][];
		if (length%(Integer.MAX_VALUE-8) == 0)
		{
			for (int i=0; i<larrlen; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)];
		}
		else
		{
			for (int i=0; i<larrlen-1; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)];
			arr[larrlen-1] = new float[(int)(length % (Integer.MAX_VALUE-8))];
		}
		super.length = length;
	}
	
	public xBigArrFloat(float[] arr)
	{
		// Allocates the chunks first, then copies every value into them, so later writes to the
		// passed array do not reach this object.
		this(arr.length);
		set(0, arr, arr.length);
	}
	/**
	 * Builds the sequence by joining the rows end to end; see set(float[][]).
	 */
	public xBigArrFloat(float[][] arr)
	{
		set(arr);
	}
	
	
	// Getter
	public float[][] get()
	{
		// Returns the live chunk array, so writes through it change this object.
		return arr;
	}
	public float get(long index)
	{
		// Example: index 2147483640 maps to chunk 1, offset 1.
		return arr[(int)(index / (Integer.MAX_VALUE-8))][(int)(index % (Integer.MAX_VALUE-8))];
	}
	public float[] get(long startindex, int length)
	{
		float[] temparr = new float[length];
		int arrindex = (int)(startindex / (Integer.MAX_VALUE-8));
		int i0=0;
		// maxi0 is where the first copy run ends in temparr: the room left in the starting chunk,
		// or length if the whole range fits there.
		int maxi0 = (Integer.MAX_VALUE-8 - (int)(startindex % (Integer.MAX_VALUE-8)) < length ? Integer.MAX_VALUE-8 - (int)(startindex % (Integer.MAX_VALUE-8)) : length);
		// Set to one before the first offset to read, because reads use pre-increment.
		int tempint = (int)(startindex % (Integer.MAX_VALUE-8)) - 1;
		
		// Each pass copies one run ending at maxi0 and moves on to the next chunk, where a run is
		// a whole chunk long; it stops once fewer values remain, and the loop below copies that
		// tail. Example: start at chunk size minus 2 with length 5 copies 2 values from the end of
		// chunk 0, then the tail loop takes offsets 0 to 2 of chunk 1.
		while (length >= maxi0 - i0)
		{
			for (int i=i0; i<maxi0; i++)
				temparr[i] = arr[arrindex][++tempint];
			length -= maxi0 - i0;
			i0 = maxi0;
			maxi0 += Integer.MAX_VALUE-8;
			arrindex++;
			// Later chunks are read from offset 0.
			tempint = -1;
		}
		
		for (int i=i0; i<i0+length; i++)
			temparr[i] = arr[arrindex][++tempint];
		
		return temparr;
	}
	
	// Setter
	public void set(long index, float value)
	{
		arr[(int)(index / (Integer.MAX_VALUE-8))][(int)(index % (Integer.MAX_VALUE-8))] = value;
	}
	public void set(long startindex, float[] value, int length)
	{
		// Same chunk walk as the range get, but writes value[0..length-1] to the positions from
		// startindex onward.
		int arrindex = (int)(startindex / (Integer.MAX_VALUE-8));
		int i0=0;
		int maxi0 = (Integer.MAX_VALUE-8 - (int)(startindex % (Integer.MAX_VALUE-8)) < length ? Integer.MAX_VALUE-8 - (int)(startindex % (Integer.MAX_VALUE-8)) : length);
		int tempint = (int)(startindex % (Integer.MAX_VALUE-8)) - 1;
		
		while (length >= maxi0 - i0)
		{
			for (int i=i0; i<maxi0; i++)
				arr[arrindex][++tempint] = value[i];
			length -= maxi0 - i0;
			i0 = maxi0;
			maxi0 += Integer.MAX_VALUE-8;
			arrindex++;
			tempint = -1;
		}
		
		for (int i=i0; i<i0+length; i++)
			arr[arrindex][++tempint] = value[i];
	}
	public void set(long startindex, xBigArrFloat value, long length)
	{
		// Reads the source from its index 0 onward through its get, and writes into this array
		// from startindex with the same chunk walk.
		int arrindex = (int)(startindex / (Integer.MAX_VALUE-8));
		int i0=0;
		int maxi0 = (Integer.MAX_VALUE-8 - (int)(startindex % (Integer.MAX_VALUE-8)) < length ? Integer.MAX_VALUE-8 - (int)(startindex % (Integer.MAX_VALUE-8)) : (int)length);
		int tempint = (int)(startindex % (Integer.MAX_VALUE-8)) - 1;
		
		while (length >= maxi0 - i0)
		{
			for (int i=i0; i<maxi0; i++)
				arr[arrindex][++tempint] = value.get(i);
			length -= maxi0 - i0;
			i0 = maxi0;
			maxi0 += Integer.MAX_VALUE-8;
			arrindex++;
			tempint = -1;
		}
		
		for (int i=i0; i<i0+(int)length; i++)
			arr[arrindex][++tempint] = value.get(i);
	}
	public void set(float[][] value)
	{
		// größe holen
		long mysize = 0;
		// The total size is the sum of all row lengths; the rows are then written back to back,
		// each one starting where the previous one ended.
		for (int i=0; i<value.length; i++)
		{
			mysize += value[i].length;
		}

		int larrlen = (int)Math.ceil(mysize/(double)(Integer.MAX_VALUE-8));

		arr = new float[larrlen][];
		if (mysize%(Integer.MAX_VALUE-8) == 0)
		{
			for (int i=0; i<larrlen; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)];
		}
		else
		{
			for (int i=0; i<larrlen-1; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)];
			arr[larrlen-1] = new float[(int)(mysize % (Integer.MAX_VALUE-8))];
		}

		length = mysize;
		
		long newmax = 0;
		for (int i=0; i<value.length; i++)
		{
			set(newmax, value[i], value[i].length);
			newmax += value[i].length;
		}
	}
	
	
	// Methoden
	public void plusplus(long index)
	{
		// Adds one to the value at index, using the same chunk and offset split as get.
		arr[(int)(index / (Integer.MAX_VALUE-8))][(int)(index % (Integer.MAX_VALUE-8))] += 1;
	}
	public void plusgleich(long index, float value)
	{
		arr[(int)(index / (Integer.MAX_VALUE-8))][(int)(index % (Integer.MAX_VALUE-8))] += value;
	}
	
	public void redim(long newsize)
	{
		if (newsize == length)
			return;
		
		// index counts full chunks, arrlen counts chunks including a partial last one, and tempint
		// is the size of that partial chunk, which is 0 when the size is an exact multiple of the
		// chunk size.
		int oldindex = (int)(length / (Integer.MAX_VALUE-8));
		int oldarrlen = arr.length;
		int oldtempint = (int)(length % (Integer.MAX_VALUE-8));
		int newindex = (int)(newsize / (Integer.MAX_VALUE-8));
		int newarrlen = (int)Math.ceil(newsize/(double)(Integer.MAX_VALUE-8));
		int newtempint = (int)(newsize % (Integer.MAX_VALUE-8));
		
		// Returns early when the chunk layout already matches the new size.
		if (oldarrlen == newarrlen && oldtempint == newtempint)
			return;
		
		float[][] newarr = new float[newarrlen][];
		// Chunks that are full under both sizes move over by reference, without copying.
		int maxi0 = (newindex < oldindex ? newindex : oldindex);
		
		for (int i=0; i<maxi0; i++)
		{
			newarr[i] = arr[i];
		}
		
		// Growing past the current chunk count adds full chunks up to newindex and a partial last
		// chunk if needed, then copies the old partial chunk's values into the slot at the same
		// position.
		if (newarrlen > oldarrlen)
		{
			for (int i=maxi0; i<newindex; i++)
			{
				newarr[i] = new float[(Integer.MAX_VALUE-8)];
			}
			if (newtempint > 0)
			{
				newarr[newindex] = new float[newtempint];
			}
			if (oldtempint > 0)
			{
				for (int i=0; i<oldtempint; i++)
				{
					newarr[oldarrlen-1][i] = arr[oldarrlen-1][i];
				}
			}
		}
		else if (newarrlen == oldarrlen)
		{
			// With the same chunk count only the last chunk changes size. A partial size of 0
			// means that chunk is full, so it is counted as the full chunk size before the shorter
			// of the two sizes is copied.
			if (newtempint > 0)
			{
				newarr[newindex] = new float[newtempint];
			}
			else
			{
				newarr[newarrlen-1] = new float[(Integer.MAX_VALUE-8)];
				newtempint = (Integer.MAX_VALUE-8);
			}
			if (oldtempint == 0)
				oldtempint = (Integer.MAX_VALUE-8);
			int minsize = (newtempint < oldtempint ? newtempint : oldtempint);
			
			for (int i=0; i<minsize; i++)
			{
				newarr[oldarrlen-1][i] = arr[oldarrlen-1][i];
			}
		}
		else
		{
			// With fewer chunks, the chunks below newindex are already kept, and the new partial
			// chunk gets the first newtempint values of the old chunk at that position.
			if (newtempint > 0)
			{
				newarr[newindex] = new float[newtempint];
				for (int i=0; i<newtempint; i++)
				{
					newarr[newindex][i] = arr[newindex][i];
				}
			}
		}
		
		// length and arr change only after every copy, so arr still refers to the old chunks while
		// they are read.
		length = newsize;
		arr = newarr;

		// Asks for a collection when the old partial chunk held more than 1<<20 (1,048,576) values
		// or whole chunks were dropped.
		if (oldtempint > (1<<20) || oldarrlen > newarrlen)
			System.gc();
	}
	public void redim0(long newsize)
	{
		if (newsize == length)
			return;
		
		// Builds a fresh layout and copies value by value up to the smaller size; main checks
		// redim against this result.
		int newarrlen = (int)Math.ceil(newsize/(double)(Integer.MAX_VALUE-8));
		float[][] newarr = new float[newarrlen][];
		if (newsize%(Integer.MAX_VALUE-8) == 0)
		{
			for (int i=0; i<newarrlen; i++)
				newarr[i] = new float[(Integer.MAX_VALUE-8)];
		}
		else
		{
			for (int i=0; i<newarrlen-1; i++)
				newarr[i] = new float[(Integer.MAX_VALUE-8)];
			newarr[newarrlen-1] = new float[(int)(newsize % (Integer.MAX_VALUE-8))];
		}
		
		if (newsize > length)
		{
			// When growing, every old value fits, so the loops follow the old chunks.
			for (int i=0; i<arr.length; i++)
				for (int i1=0; i1<arr[i].length; i1++)
					newarr[i][i1] = arr[i][i1];
		}
		else if (newsize < length)
		{
			// When shrinking, the loops follow the new chunks, so only the values that remain are
			// copied.
			for (int i=0; i<newarr.length; i++)
				for (int i1=0; i1<newarr[i].length; i1++)
					newarr[i][i1] = arr[i][i1];
		}
		
		length = newsize;
		arr = newarr;
	}
	
	public boolean isequal(xBigArrFloat other)
	{
		// Sizes and chunk counts must match before values are compared one by one with ==, under
		// which a NaN value never equals itself.
		if (this.length != other.length || this.arr.length != other.arr.length)
			return false;
		
		for (int i=0; i<arr.length; i++)
		{
			for (int j=0; j<arr[i].length; j++)
			{
				if (arr[i][j] != other.arr[i][j])
					return false;
			}
		}
		
		return true;
	}
	
	public Object clone()
	{
		// Allocates the same layout and copies each value, so the clone shares no chunk with this
		// object.
		xBigArrFloat temp = new xBigArrFloat(length);
		
		for (int i=0; i<this.arr.length; i++)
			for (int j=0; j<this.arr[i].length; j++)
				temp.arr[i][j] = this.arr[i][j];
		
		return temp;
	}
	
	public void fill(float value)
	{
		for (int i=0; i<arr.length; i++)
			for (int j=0; j<arr[i].length; j++)
				arr[i][j] = value;
	}
	public float[] minmax()
	{
		float[] temparr = new float[2];
		// Starts from the extremes so that any value replaces them; index 0 ends as the minimum
		// and index 1 as the maximum, and an empty array returns {Float.MAX_VALUE,
		// -Float.MAX_VALUE}.
		temparr[0] = Float.MAX_VALUE;
		temparr[1] = -Float.MAX_VALUE;
		
		for (int i=0; i<arr.length; i++)
		{
			for (int j=0; j<arr[i].length; j++)
			{
				temparr[1] = (arr[i][j] > temparr[1] ? arr[i][j] : temparr[1]);
				temparr[0] = (arr[i][j] < temparr[0] ? arr[i][j] : temparr[0]);
			}
		}
		
		return temparr;
	}
	
	public double mean()
	{
		// Sums in double; with length 0 the division below gives 0/0, which is NaN.
		double mean = 0;

		for (int i=0; i<arr.length; i++)
			for (int j=0; j<arr[i].length; j++)
				mean += arr[i][j];
		
		mean /= length;
		
		return mean;
	}
	public double[] meanStdDev()
	{
		// mean
		double temp=0, mean=0, stdnrm=0;
		// Two passes: the mean first, then the squared deviations from it divided by length-1 for
		// the sample standard deviation, returned as {mean, stddev}. A single value gives 0/0,
		// which is NaN.
		for (int i=0; i<arr.length; i++)
			for (int j=0; j<arr[i].length; j++)
				temp += arr[i][j];
		
		mean = temp/length;
		
		// stddev
		for (int i=0; i<arr.length; i++)
			for (int j=0; j<arr[i].length; j++)
				stdnrm += Math.pow((arr[i][j] - mean), 2);
		
		temp = stdnrm / (length-1);
		double stddev = Math.sqrt(temp);
		
		return new double[]{mean, stddev};
	}
	
	
	public static xBigArrFloat sort(xBigArrFloat arr)
	{
		// Sorts a clone and returns it, leaving the argument unchanged.
		xBigArrFloat temparr = (xBigArrFloat)arr.clone();
		temparr.arr = temparr.quicksort(temparr.arr, 0, arr.length-1);
		return temparr;
	}
	public void sort()
	{
		// Sorts all length values in place.
		arr = quicksort(arr, 0, length-1);
	}
	private float[][] quicksort(float[][] arr, long left, long right)
	{
		if (right > left)
		{
			// The random pivot lies between left and right-1, because Math.random() is below 1 and
			// the cast rounds down; the parts on either side of its final position are then
			// sorted.
			long pivotNewIndex = partition(arr, left, right, (long)(Math.random() * (right-left) + left));
			quicksort(arr, left, pivotNewIndex-1);
			quicksort(arr, pivotNewIndex+1, right);
		}

		return arr;
	}
	private long partition(float[][] arr, long left, long right, long pivotIndex)
	{
		// The chunk size comes from the first chunk's length. With a single chunk this is the
		// whole length, which still maps every position to chunk 0; each long position splits into
		// an offset (index) and a chunk number (index0).
		long newindex = arr[0].length;
		int leftindex = (int)(left % newindex);
		int leftindex0 = (int)(left / newindex);
		int rightindex = (int)(right % newindex);
		int rightindex0 = (int)(right / newindex);
		int pivotindex = (int)(pivotIndex % newindex);
		int pivotindex0 = (int)(pivotIndex / newindex);

		float pivotValue = arr[pivotindex0][pivotindex];
		// Moves the pivot to the right end, then moves smaller values, and every other equal one, to
		// the store position.
		swap(arr, pivotindex, pivotindex0, rightindex, rightindex0);
		// storeindex/storeindex0 mark where the next value that belongs left of the pivot goes;
		// leftindex/leftindex0 follow the scan position in step with i.
		int storeindex = leftindex;
		int storeindex0 = leftindex0;
		for (long i=left; i<right; i++)
		{
			// Ties with the pivot go left only on even i, so a long run of equal values splits
			// roughly in half instead of all going to one side.
			if (arr[leftindex0][leftindex] < pivotValue || (arr[leftindex0][leftindex] == pivotValue && (i & 1) == 0))
			{
				swap(arr, leftindex, leftindex0, storeindex, storeindex0);
				// Moving a position forward wraps from the last offset of a chunk to offset 0 of
				// the next chunk.
				if (storeindex < newindex-1)
					storeindex++;
				else
				{
					storeindex = 0;
					storeindex0++;
				}
			}

			leftindex++;
			if (leftindex == newindex)
			{
				leftindex = 0;
				leftindex0++;
			}
		}
		// Moves the pivot, parked at right, into its final place and returns that place as a long
		// position.
		swap(arr, rightindex, rightindex0, storeindex, storeindex0);
		return storeindex + (storeindex0*newindex);
	}
	/**
	 * x is the offset inside a chunk and y is the chunk number.
	 */
	private void swap(float[][] arr, int x1, int y1, int x2, int y2)
	{
		float temp = arr[y1][x1];
		arr[y1][x1] = arr[y2][x2];
		arr[y2][x2] = temp;
	}
}
