/*
 * Holds a sequence of long[] references addressed by a long index, split across chunks of at most
 * len0 slots where position p lives in chunk p/len0 at offset p%len0. Constructors,
 * set(long[][][]) and redim0 build the same layout, full chunks followed by one shorter last
 * chunk, which redim and the bulk copies rely on. The bulk get/set methods walk chunk boundaries
 * segment by segment. Element arrays are shared, never copied: storing, reading, cloning and
 * resizing only move references.
 */
package xjava.utilities;

public class xBigArrLong2 extends xBigArrs {
	
	/**
	 * Chunk array; only the last chunk may be shorter than len0, and slots not yet set are null.
	 */
	public long[][][] arr;		
		
	public static void main(String[] args){
			
		long n=50;
		xBigArrLong2 xbal = new xBigArrLong2(n);
		for(long l=0;l<xbal.length;l++){
			xbal.set(n-1-l,new long[]{l+1});
		}
		// Growing by five leaves positions 50 to 54 null, which the printing loop reports through
		// its else branch.
		xbal.redim(n+5);
		xBigArrLong2 xbal0 = (xBigArrLong2) xbal.clone();
		for (long i=0;i<xbal0.length;i++) {
			if (xbal0.get(i) != null) System.out.println(i + ", " + xbal0.get(i)[0]);
			else System.out.println(i + ", " + xbal0.get(i));
			}
		
	}	
	
	/** Construct a xBigArrLong2
	 *  @param length the maximal index + 1
	 */
	public xBigArrLong2(long length) { 	
		
		// Ceiling division: a length that is an exact multiple of len0 gets no extra empty chunk,
		// and length 0 gives zero chunks.
		int nCh = (int) Math.ceil(length / (double) len0);
		arr = new long[nCh][][];
		if (length % len0 == 0) {
			for (int i = 0; i < nCh; i++) arr[i] = new long[len0][];
		} else {
			for (int i = 0; i < nCh-1; i++) arr[i] = new long[len0][];
			arr[nCh-1] = new long[(int) (length % len0)][];
		}
		this.length = length;
	}

	/** Construct a xBigArrLong2
	 *  @param length the maximal index + 1
	 *  @param dim length of each element array
	 */
	public xBigArrLong2(long length, int dim) { 	
		
		int nCh = (int) Math.ceil(length / (double) len0);
		arr = new long[nCh][][];
		if (length % len0 == 0) {
			// Unlike the one-argument constructor, every slot gets its own zero-filled long[dim],
			// so set(pos, dim, value) works at once.
			for (int i = 0; i < nCh; i++) arr[i] = new long[len0][dim];
		} else {
			for (int i = 0; i < nCh-1; i++) arr[i] = new long[len0][dim];
			arr[nCh-1] = new long[(int) (length % len0)][dim];
		}
		this.length = length;
	}	
	
	public xBigArrLong2(long[][] array) {
		this(array.length);
		set(0L,array,array.length);
	}	

	public xBigArrLong2(long[][][] array) {
		set(array);
	}	

	/** get chunks
	 * @return returns arr
	 */
	public long[][][] get() { return arr; }

	public long get(long pos, int dim) {
		return arr[(int) (pos/len0)][(int) (pos % len0)][dim];
		}

	/**
	 * Returns the stored reference itself, so writes through it change this array's element.
	 */
	public long[] get(long pos) {
		return arr[(int) (pos/len0)][(int) (pos % len0)];
		}
	
	/** get a sub array 
	@param pos start index
	@param num required number of elements
	@return returns long[][]
	*/
	public long[][] getArr(long pos, int num) {	
		long[][] tmp = new long[num][];		
		int i0 = (int) (pos/len0);
		int j0 = (int) (pos % len0);
		// col is the end, in tmp indexes, of the current segment; the first segment is cut short
		// by the room left in the starting chunk.
		int col = (len0-j0 < num ? len0-j0 : num);
		int start = 0;
		// Example with chunks of 4 slots, pos=6, num=5: the first pass copies tmp[0..1] from chunk
		// 1 offsets 2..3, then num=3 is below 4 and the tail loop copies tmp[2..4] from chunk 2
		// offsets 0..2.
		while (num >= (col-start)){
			for (int j=start; j<col; j++) {
				tmp[j] = arr[i0][j0++];
				}
			num -= (col-start);
			start = col;
			col += len0;	
			i0++;
			j0 = 0;
			}
		for (int j=start; j<start+num; j++) {
			tmp[j] = arr[i0][j0++];
			}
		return tmp;
	}
		
	public void set(long pos, int dim, long value) {
		arr[(int) (pos/len0)][(int) (pos % len0)][dim] = value;
		}
	
	public void set(long pos, long[] value) {
		arr[(int) (pos/len0)][(int) (pos % len0)] = value;
		}

	/** set a sub array
	 * @param pos start index
	 * @param tmp array
	 * @param num length of tmp array
	 */
		public void set(long pos, long[][] tmp, int num) {
			int i0 = (int) (pos/len0);
			int j0 = (int) (pos % len0);
			int col = (len0-j0 < num ? len0-j0 : num);
			int start = 0;
			while (num >= (col-start)){
				for (int j=start; j<col; j++) {
					arr[i0][j0++] = tmp[j];
					}
				num -= (col-start);
				start = col;
				col += len0;
				i0++;
				j0 = 0;
				}
			for (int j=start; j<start+num; j++) {
				arr[i0][j0++] = tmp[j];					     
				}
			}
	
		/**
		 * Copies the first num elements of xbal, read from its index 0 upward, into this array
		 * starting at pos.
		 */
		public void set(long pos, xBigArrLong2 xbal, long num) {
			int i0 = (int) (pos/len0);
			int j0 = (int) (pos % len0);
			int col = (len0-j0 < num ? len0-j0 : (int) num);
			int start = 0;
			while (num >= (col-start)){
				for (int j=start; j<col; j++) {
					arr[i0][j0++] = xbal.get(j);
					}
				num -= (col-start);
				start = col;
				col += len0;
				i0++;
				j0 = 0;
				}
			for (int j=start; j<start+(int) num; j++) {
				arr[i0][j0++] = xbal.get(j);     
				}
			}
			
		public void set(long[][][] array) {
			long newLength = 0;
			// The combined length is the sum of the pieces; the pieces are then appended in order
			// through the chunk-walking set.
			for (int i=0;i<array.length;i++) newLength += array[i].length;
			int nCh = (int) Math.ceil(newLength / (double) len0);
			arr = new long[nCh][][];
			if (newLength % len0 == 0) {
				for (int i = 0; i < nCh; i++) arr[i] = new long[len0][];
			} else {
				for (int i = 0; i < nCh-1; i++) arr[i] = new long[len0][];
				arr[nCh-1] = new long[(int) (newLength % len0)][];
			}
			length = newLength;		
			
			long pos = 0L;
			for (int i=0;i<array.length;i++) {
				set(pos,array[i],array[i].length);
				pos += array[i].length;
			}		
		}	
	
	/**
	 * Resizes in place, reusing full chunks that lie wholly inside both the old and new lengths
	 * and rebuilding only the boundary chunks; new slots stay null.
	 */
	public void redim(long newLength) {		
		
		if (newLength == length) return;		
		int i0 = (int) (length/len0);
		int nCh0 = arr.length;
		int j0 = (int) (length % len0);
		int i = (int) (newLength/len0);
		int nCh = (int) Math.ceil(newLength / (double) len0);
		int j = (int) (newLength % len0);
		if (nCh0 == nCh && j0 == j) return; // same size
		
		long[][][] newArr = new long[nCh][][];
		// Chunks below the smaller of the old and new full-chunk counts keep their object
		// unchanged.
		int iStop = (i < i0 ? i : i0);
		for (int k=0;k<iStop;k++) newArr[k] = arr[k]; // copy unchanged
		if (nCh > nCh0) { // did increase number of chunks 
			for (int k=iStop;k<i;k++) newArr[k] = new long[len0][]; // allocate full chunks
			if (j > 0) newArr[i] = new long[j][]; // create another chunk 			
			// The old partial chunk sits at index nCh0-1, which the loop above has just replaced
			// with a full-size chunk, so its j0 elements are copied over.
			if (j0 > 0) for (int k=0;k<j0;k++) newArr[nCh0-1][k] = arr[nCh0-1][k]; // copy last chunk			
		}
		else if (nCh == nCh0) { // same number of chunks
			if (j > 0) newArr[i] = new long[j][]; // create another chunk 
			else { newArr[nCh-1] = new long[len0][]; j=len0; } // last chunk is full
			// A zero remainder means the old last chunk was full, so all len0 of its slots are
			// candidates for copying.
			if (j0 == 0) j0 = len0; // old last chunk was full
			iStop = (j < j0 ? j : j0);
			for (int k=0;k<iStop;k++) newArr[nCh0-1][k] = arr[nCh0-1][k]; // copy last chunk 
		} 
		else { // decrease number of chunks
			if (j > 0) { 
				newArr[i] = new long[j][];
				for (int k=0;k<j;k++) newArr[i][k] = arr[i][k];
			}
		}
		length = newLength;
		arr = newArr;
		// Collection is requested only after dropping chunks or abandoning a large old partial
		// chunk.
		if (j0 > 1048576 || nCh0 > nCh) System.gc();	
	}
	
	/**
	 * resize by allocating new chunks and copying the retained elements
	 * @param newLength
	 */
	public void redim0(long newLength) {		
		
		// Rebuilds every chunk and copies element by element, the same result as redim without
		// reusing any chunk.
		if (newLength == length) return;		

		int nCh = (int) Math.ceil(newLength / (double) len0);
		long[][][] newArr = new long[nCh][][];
		if (newLength % len0 == 0) {
			for (int i = 0; i < nCh; i++) newArr[i] = new long[len0][];
		} else {
			for (int i = 0; i < nCh-1; i++) newArr[i] = new long[len0][];
			newArr[nCh-1] = new long[(int) (newLength % len0)][];
		}		

		if (newLength > length) { // increase size
			for (int i=0;i<arr.length;i++) {
				for (int j=0;j<arr[i].length;j++) {
					newArr[i][j] = arr[i][j];
				}
			}
		}
		
		else if (newLength < length) { // decrease size
			for (int i=0;i<newArr.length;i++) {
				for (int j=0;j<newArr[i].length;j++) {
					newArr[i][j] = arr[i][j];
				}	
			}
		}
	
		length = newLength;
		arr = newArr;
		
	}	
	
	public boolean isequal(xBigArrLong2 xbal) {
		if (length != xbal.length || arr.length != xbal.arr.length) return false;
		// Compares element references, not contents, so equal values held in separate arrays count
		// as different.
		for (int i=0;i<arr.length;i++) for (int j=0;j<arr[i].length;j++) if (arr[i][j] != xbal.arr[i][j]) return false;
		return true;
	}

	public Object clone() {
		xBigArrLong2 xbal = new xBigArrLong2(length);
		// The clone gets new chunks but shares every element array with this one.
		for (int i=0;i<arr.length;i++) for (int j=0;j<arr[i].length;j++) xbal.arr[i][j] = arr[i][j];  
		return xbal;
	}

}
