/*
 * Holds a long sequence of float rows, each a float[] reference that may be null, split into
 * chunks of Integer.MAX_VALUE-8 rows in arr, with the row count in the inherited length. Indexing,
 * range copies and resizing use the same chunk and offset arithmetic as xBigArrFloat, but they
 * move row references instead of values. Rows are therefore shared with whatever array or instance
 * supplied them or receives them. Row lengths are not fixed unless the two-argument constructor
 * preallocates the rows.
 */
package xjava.utilities;

public class xBigArrFloat2 extends xBigArrs
{
	// Variablen
	public float[][][] arr;
	
	
	// Hauptmethode
	public static void main(String[] args)
	{
		// Fills 50 one-value rows in reverse order, grows to 55 rows with redim and prints a
		// clone; rows 50 to 54 are null, so the null branch prints them.
		long s = 50;
		xBigArrFloat2 xba = new xBigArrFloat2(s);
		for (long i=0; i<xba.length; i++)
		{
			xba.set(s-1-i, new float[]{i+1});
		}
		xba.redim(s+5);
		xBigArrFloat2 xba1 = (xBigArrFloat2)xba.clone();
		for (long i=0; i<xba1.length; i++)
		{
			if (xba1.get(i) != null)
				System.out.println(i+", "+xba1.get(i)[0]);
			else
				System.out.println(i+", "+xba1.get(i));
		}
	}
	
	
	// Konstruktoren
	public xBigArrFloat2(long length)
	{
		// erforderliche Anzahl an Feldern
		int larrlen = (int)Math.ceil(length/(double)(Integer.MAX_VALUE-8));
		
		// Allocates only the chunk arrays; each row stays null until set stores one.
		arr = new float[larrlen][][];
		if (length%(Integer.MAX_VALUE-8) == 0)
		{
			for (int i=0; i<larrlen; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)][];
		}
		else
		{
			for (int i=0; i<larrlen-1; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)][];
			arr[larrlen-1] = new float[(int)(length % (Integer.MAX_VALUE-8))][];
		}
		super.length = length;
	}
	
	public xBigArrFloat2(long length, int innerlength)
	{
		// erforderliche Anzahl an Feldern
		int larrlen = (int)Math.ceil(length/(double)(Integer.MAX_VALUE-8));
		
		// Same chunk layout, but each row is a new float[innerlength] of zeros.
		arr = new float[larrlen][][];
		if (length%(Integer.MAX_VALUE-8) == 0)
		{
			for (int i=0; i<larrlen; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)][innerlength];
		}
		else
		{
			for (int i=0; i<larrlen-1; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)][innerlength];
			arr[larrlen-1] = new float[(int)(length % (Integer.MAX_VALUE-8))][innerlength];
		}
		super.length = length;
	}

	
	public xBigArrFloat2(float[][] arr)
	{
		// Stores the given rows by reference, not as copies.
		this(arr.length);
		set(0, arr, arr.length);
	}
	public xBigArrFloat2(float[][][] arr)
	{
		set(arr);
	}
	
	// Getter
	public float[][][] get()
	{
		return arr;
	}
	public float get(long index, int depth)
	{
		// Reads one float, with depth selecting the position inside the row.
		return arr[(int)(index / (Integer.MAX_VALUE-8))][(int)(index % (Integer.MAX_VALUE-8))][depth];
	}
	public float[] get(long index)
	{
		// Returns the stored row itself, or null if none was set.
		return arr[(int)(index / (Integer.MAX_VALUE-8))][(int)(index % (Integer.MAX_VALUE-8))];
	}
	public float[][] getArr(long startindex, int length)
	{
		float[][] temparr = new float[length][];
		int arrindex = (int)(startindex / (Integer.MAX_VALUE-8));
		int i0=0;
		// Same chunk walk as the range get of xBigArrFloat; the result holds references to the
		// stored rows.
		int maxi0 = (Integer.MAX_VALUE-8 - (int)(startindex % (Integer.MAX_VALUE-8)) < length ? Integer.MAX_VALUE-8 - (int)(startindex % (Integer.MAX_VALUE-8)) : length);
		int tempint = (int)(startindex % (Integer.MAX_VALUE-8)) - 1;
		
		while (length >= maxi0 - i0)
		{
			for (int i=i0; i<maxi0; i++)
				temparr[i] = arr[arrindex][++tempint];
			length -= maxi0 - i0;
			i0 = maxi0;
			maxi0 += Integer.MAX_VALUE-8;
			arrindex++;
			tempint = -1;
		}
		
		for (int i=i0; i<i0+length; i++)
			temparr[i] = arr[arrindex][++tempint];
		
		return temparr;
	}
	
	// Setter
	public void set(long index, int depth, float value)
	{
		arr[(int)(index / (Integer.MAX_VALUE-8))][(int)(index % (Integer.MAX_VALUE-8))][depth] = value;
	}
	public void set(long index, float[] value)
	{
		// Stores the reference, so later changes to value show through this object.
		arr[(int)(index / (Integer.MAX_VALUE-8))][(int)(index % (Integer.MAX_VALUE-8))] = value;
	}
	public void set(long startindex, float[][] value, int length)
	{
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
	/**
	 * Copies row references from index 0 of the source into this array from startindex onward.
	 */
	public void set(long startindex, xBigArrFloat2 value, long length)
	{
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
	public void set(float[][][] value)
	{
		// größe holen
		long mysize = 0;
		// The row count is the total over all given chunks; rows are then stored back to back by
		// reference.
		for (int i=0; i<value.length; i++)
		{
			mysize += value[i].length;
		}

		int larrlen = (int)Math.ceil(mysize/(double)(Integer.MAX_VALUE-8));

		arr = new float[larrlen][][];
		if (mysize%(Integer.MAX_VALUE-8) == 0)
		{
			for (int i=0; i<larrlen; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)][];
		}
		else
		{
			for (int i=0; i<larrlen-1; i++)
				arr[i] = new float[(Integer.MAX_VALUE-8)][];
			arr[larrlen-1] = new float[(int)(mysize % (Integer.MAX_VALUE-8))][];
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
	public void redim(long newsize)
	{
		// Same resizing steps as in xBigArrFloat: the kept and copied slots carry row references,
		// and new slots start as null.
		if (newsize == length)
			return;
		
		int oldindex = (int)(length / (Integer.MAX_VALUE-8));
		int oldarrlen = arr.length;
		int oldtempint = (int)(length % (Integer.MAX_VALUE-8));
		int newindex = (int)(newsize / (Integer.MAX_VALUE-8));
		int newarrlen = (int)Math.ceil(newsize/(double)(Integer.MAX_VALUE-8));
		int newtempint = (int)(newsize % (Integer.MAX_VALUE-8));
		
		if (oldarrlen == newarrlen && oldtempint == newtempint)
			return;
		
		float[][][] newarr = new float[newarrlen][][];
		int maxi0 = (newindex < oldindex ? newindex : oldindex);
		
		for (int i=0; i<maxi0; i++)
		{
			newarr[i] = arr[i];
		}
		
		if (newarrlen > oldarrlen)
		{
			for (int i=maxi0; i<newindex; i++)
			{
				newarr[i] = new float[(Integer.MAX_VALUE-8)][];
			}
			if (newtempint > 0)
			{
				newarr[newindex] = new float[newtempint][];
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
			if (newtempint > 0)
			{
				newarr[newindex] = new float[newtempint][];
			}
			else
			{
				newarr[newarrlen-1] = new float[(Integer.MAX_VALUE-8)][];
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
			if (newtempint > 0)
			{
				newarr[newindex] = new float[newtempint][];
				for (int i=0; i<newtempint; i++)
				{
					newarr[newindex][i] = arr[newindex][i];
				}
			}
		}
		
		length = newsize;
		arr = newarr;

		// Asks for a collection when the old partial chunk held more than 1<<20 rows or whole
		// chunks were dropped.
		if (oldtempint > (1<<20) || oldarrlen > newarrlen)
			System.gc();
	}
	public void redim0(long newsize)
	{
		if (newsize == length)
			return;
		
		// Rebuilds the chunk layout and copies row references up to the smaller size; any added
		// rows are null.
		int newarrlen = (int)Math.ceil(newsize/(double)(Integer.MAX_VALUE-8));
		float[][][] newarr = new float[newarrlen][][];
		if (newsize%(Integer.MAX_VALUE-8) == 0)
		{
			for (int i=0; i<newarrlen; i++)
				newarr[i] = new float[(Integer.MAX_VALUE-8)][];
		}
		else
		{
			for (int i=0; i<newarrlen-1; i++)
				newarr[i] = new float[(Integer.MAX_VALUE-8)][];
			newarr[newarrlen-1] = new float[(int)(newsize % (Integer.MAX_VALUE-8))][];
		}
		
		if (newsize > length)
		{
			for (int i=0; i<arr.length; i++)
				for (int i1=0; i1<arr[i].length; i1++)
					newarr[i][i1] = arr[i][i1];
		}
		else if (newsize < length)
		{
			for (int i=0; i<newarr.length; i++)
				for (int i1=0; i1<newarr[i].length; i1++)
					newarr[i][i1] = arr[i][i1];
		}
		
		length = newsize;
		arr = newarr;
	}
	
	public boolean isequal(xBigArrFloat2 other)
	{
		// Compares rows with ==, which tests whether both hold the same float[] objects rather
		// than equal contents; a null row matches only null.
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
		// Builds a new chunk layout but copies row references, so the clone and this object share
		// every row.
		xBigArrFloat2 temp = new xBigArrFloat2(length);
		
		for (int i=0; i<this.arr.length; i++)
			for (int j=0; j<this.arr[i].length; j++)
				temp.arr[i][j] = this.arr[i][j];
		
		return temp;
	}
}
