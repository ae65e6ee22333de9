package xjava.utilities;

// data is held in chunks of up to 2147483639 elements each

public class xBigArrLong extends xBigArrs {
	
	/**
	 * Chunks of up to 2147483639 elements each; element pos lives in chunk pos/2147483639 at
	 * offset pos%2147483639.
	 */
	public long[][] arr;		
		
	public static void main(String[] args){
			
		// Test run: for lengths 0 to 59, resizes by -22 to +21 with both redim and redim0,
		// compares the results, then sorts.
		int[] lengths = {-15,-14,-13,-8,-7,-6,-1,0,1,6,7,8,13,14,15};
		xBigArrLong xbal,xbal0;
		for(long i=0;i<60;i++){
			for(int q=-22;q<22;q++){
			xbal = new xBigArrLong(i);
			if(i+q<0) continue;
			for(long l=0;l<xbal.length;l++){
				// Fills in descending order (last element 1, first element i) so the sort has work
				// to do.
				xbal.set(i-1-l,l+1);
			}
			xbal0 = (xBigArrLong) xbal.clone();
			xbal.redim(i+q);
			xbal0.redim0(i+q);
			if(xbal.isequal(xbal0)) System.out.println("same array content");
			else System.out.println("******** array content differ!!!!!!!!!!!!!!!!!!!!!!!! ********");
			xbal.sort();
			}
		}
	}	
	
	/** Construct a xBigArrLong
	 *  @param length the maximal index + 1
	 */
	public xBigArrLong(long length) { 	
		
		// Example: length 2147483640 gives nCh 2, a full first chunk and a last chunk of 1
		// element; length 0 gives no chunks.
		int nCh = (int) Math.ceil(length / (double) len0);
		arr = new long[nCh][];
		// An exact multiple leaves every chunk full; otherwise only the last chunk is partial.
		if (length % len0 == 0) {
			for (int i = 0; i < nCh; i++) arr[i] = new long[len0];
		} else {
			for (int i = 0; i < nCh-1; i++) arr[i] = new long[len0];
			arr[nCh-1] = new long[(int) (length % len0)];
		}
		this.length = length;
	}	
	
	public xBigArrLong(long[] array) {
		this(array.length); set(0L,array,array.length);
	}	
	
	public xBigArrLong(long[][] array) {
		set(array);
	}	

	/** get chunks
	 * @return returns arr
	 */
	public long[][] get() { return arr; }

	public long get(long pos) {
		// Example: pos 2147483640 reads chunk 1, offset 1.
		return arr[(int) (pos/len0)][(int) (pos % len0)];
		}
		
	/** get a sub array 
	@param pos start index
	@param num required number of elements
	@return returns long[]
	*/
	public long[] get(long pos, int num) {	
		long[] tmp = new long[num];		
		int i0 = (int) (pos/len0);
		int j0 = (int) (pos % len0);
		// col ends the first run: the room left in the starting chunk, or num if the request fits
		// in it.
		int col = (len0-j0 < num ? len0-j0 : num);
		int start = 0;
		// Each pass copies up to a chunk boundary, then continues at offset 0 of the next chunk.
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
		
	public void set(long pos, long value) {
		arr[(int) (pos/len0)][(int) (pos % len0)] = value;
		}
	
	/** set a sub array
	 * @param pos start index
	 * @param tmp array
	 * @param num length of tmp array
	 */
		public void set(long pos, long[] tmp, int num) {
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
	
		public void set(long pos, xBigArrLong xbal, long num) {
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
		
		public void set(long[][] array) {
			long newLength = 0;
			// The total length is the sum of the row lengths; rows are packed back to back, so
			// their boundaries need not match chunk boundaries.
			for (int i=0;i<array.length;i++) newLength += array[i].length;
			int nCh = (int) Math.ceil(newLength / (double) len0);
			arr = new long[nCh][];
			if (newLength % len0 == 0) {
				for (int i = 0; i < nCh; i++) arr[i] = new long[len0];
			} else {
				for (int i = 0; i < nCh-1; i++) arr[i] = new long[len0];
				arr[nCh-1] = new long[(int) (newLength % len0)];
			}
			length = newLength;		
			
			long pos = 0L;
			for (int i=0;i<array.length;i++) {
				set(pos,array[i],array[i].length);
				pos += array[i].length;
			}		
		}	
			
		
	public void plusplus(long pos) {
		arr[(int) (pos/len0)][(int) (pos % len0)]++;
		}
	
	public void plusgleich(long pos, long value) {
		arr[(int) (pos/len0)][(int) (pos % len0)] += value;
		}		
	
	public void redim(long newLength) {		
		
		if (newLength == length) return;		
		// i0/j0 split the old length into full chunks plus remainder; i/j do the same for the new
		// length.
		int i0 = (int) (length/len0);
		int nCh0 = arr.length;
		int j0 = (int) (length % len0);
		int i = (int) (newLength/len0);
		int nCh = (int) Math.ceil(newLength / (double) len0);
		int j = (int) (newLength % len0);
		if (nCh0 == nCh && j0 == j) return; // same size
		
		long[][] newArr = new long[nCh][];
		int iStop = (i < i0 ? i : i0);
		// Chunks that are full under both lengths are shared with the old array, not copied.
		for (int k=0;k<iStop;k++) newArr[k] = arr[k]; // copy unchanged
		if (nCh > nCh0) { // did increase number of chunks 
			for (int k=iStop;k<i;k++) newArr[k] = new long[len0]; // allocate full chunks
			if (j > 0) newArr[i] = new long[j]; // create another chunk 			
			// The old partial last chunk is copied into the full chunk that now sits at its index.
			if (j0 > 0) for (int k=0;k<j0;k++) newArr[nCh0-1][k] = arr[nCh0-1][k]; // copy last chunk			
		}
		else if (nCh == nCh0) { // same number of chunks
			if (j > 0) newArr[i] = new long[j]; // create another chunk 
			else { newArr[nCh-1] = new long[len0]; j=len0; } // last chunk is full
			if (j0 == 0) j0 = len0; // old last chunk was full
			// Copies only as many elements as the shorter of the old and new last chunks holds.
			iStop = (j < j0 ? j : j0);
			for (int k=0;k<iStop;k++) newArr[nCh0-1][k] = arr[nCh0-1][k]; // copy last chunk 
		} 
		else { // decrease number of chunks
			if (j > 0) { 
				newArr[i] = new long[j];
				for (int k=0;k<j;k++) newArr[i][k] = arr[i][k];
			}
		}
		length = newLength;
		arr = newArr;
		// Requests a collection when whole chunks, or an old last chunk of more than 1048576
		// elements, were dropped.
		if (j0 > 1048576 || nCh0 > nCh) System.gc();	
	}
	
	
	/**
	 * resize by allocating new chunks and copying the retained elements
	 * @param newLength
	 */
	public void redim0(long newLength) { 
		
		if (newLength == length) return;		

		// Unlike redim, every chunk is newly allocated and no chunk is shared with the old array.
		int nCh = (int) Math.ceil(newLength / (double) len0);
		long[][] newArr = new long[nCh][];
		if (newLength % len0 == 0) {
			for (int i = 0; i < nCh; i++) newArr[i] = new long[len0];
		} else {
			for (int i = 0; i < nCh-1; i++) newArr[i] = new long[len0];
			newArr[nCh-1] = new long[(int) (newLength % len0)];
		}		

		if (newLength > length) { // increase size
			// When growing, each old chunk fits inside the new chunk at the same index.
			for (int i=0;i<arr.length;i++) {
				for (int j=0;j<arr[i].length;j++) {
					newArr[i][j] = arr[i][j];
				}
			}
		}
		
		else if (newLength < length) { // decrease size
			// When shrinking, the new chunks bound the copy.
			for (int i=0;i<newArr.length;i++) {
				for (int j=0;j<newArr[i].length;j++) {
					newArr[i][j] = arr[i][j];
				}	
			}
		}
	
		length = newLength;
		arr = newArr;
		
	}	

	public boolean isequal(xBigArrLong xbal) {
		if (length != xbal.length || arr.length != xbal.arr.length) return false;
		for (int i=0;i<arr.length;i++) for (int j=0;j<arr[i].length;j++) if (arr[i][j] != xbal.arr[i][j]) return false;
		return true;
	}
	
	
	public Object clone() {
		xBigArrLong xbal = new xBigArrLong(length);
		for (int i=0;i<arr.length;i++) for (int j=0;j<arr[i].length;j++) xbal.arr[i][j] = arr[i][j];  
		return xbal;
	}
	
	
	/** fill big array with one value
	 * @param value
	 */
	public void fill(long value) {
		for (int i=0;i<arr.length;i++) for (int j=0;j<arr[i].length;j++) arr[i][j] = value;  
	}
	
	public long[] minmax() {
		// On an empty array, Long.MAX_VALUE and Long.MIN_VALUE are returned unchanged.
		long min = Long.MAX_VALUE, max = Long.MIN_VALUE;
		for (int i=0;i<arr.length;i++) {
			for (int j=0;j<arr[i].length;j++){
				max = (arr[i][j] > max ? arr[i][j] : max);
				min = (arr[i][j] < min ? arr[i][j] : min);
				}
			}
		return new long[]{min,max};
	}	
	
	/** calculate mean of all elements
	 * @return mean
	 */
	public double mean() {
		double sum = 0.D;
		for (int i=0;i<arr.length;i++) 
			for (int j=0;j<arr[i].length;j++) 
				sum += arr[i][j];
		// With length 0 this is 0.0/0, which gives NaN.
		return (sum/length);
	}

	/** 
	 * @return mean + sd
	 */
	public double[] meanStdDev() {
		double sum = 0.D;
		for (int i=0;i<arr.length;i++) 
			for (int j=0;j<arr[i].length;j++)
				sum += arr[i][j];
		double mean = sum/length;
		double sumsq = 0.D;
		for (int i=0;i<arr.length;i++)
			for (int j=0;j<arr[i].length;j++)
				sumsq = Math.pow(arr[i][j]-mean,2)+sumsq;
		// Sample deviation divides by length-1, so length 1 gives NaN.
		double stdDev = Math.sqrt(sumsq/(length-1));
		return new double[]{mean,stdDev};
	}	

	public static xBigArrLong sort(xBigArrLong xbal) {
		// Sorts a clone, so the argument keeps its order.
		xBigArrLong sorted = (xBigArrLong) xbal.clone();
		sorted.arr = sorted.quicksort(sorted.arr, 0L, xbal.length-1);
		return sorted;		
	}	
	
	public void sort() {
		this.arr = quicksort(this.arr, 0L, this.length-1);
	}	

	private long[][] quicksort(long p[][], long lo, long hi) {
		if (hi > lo) {
			// The cast truncates, so the pivot lies in lo..hi-1.
			long rand_pivot = (long) (Math.random() * (hi-lo) + lo);
			long new_pivot = partition(p, lo, hi, rand_pivot); // partition values according to the chosen pivot
			quicksort( p, lo, new_pivot - 1); /*Sort the low side*/
			quicksort( p, new_pivot + 1, hi); /*Sort the large side*/
		}
		return p;
		}	

private long partition(long p[][], long lo, long hi, long rand_pivot) {	
	
	long pivot = 0;
	// p[0].length serves as the chunk size when mapping flat positions.
	int th = (int) (rand_pivot % p[0].length);
	int i = (int) (rand_pivot / p[0].length);
	pivot = p[i][th];
	
	swap(p, th, i, (int) (hi % p[0].length), (int) (hi / p[0].length)); /*Place pivot at position "hi"*/
	int inc = (int) (lo % p[0].length); /*start on low side*/
	int lod = (int) (lo / p[0].length);
	// init_i/init_j mark the next slot for an element smaller than the pivot, or for every other
	// element equal to it.
	int init_i = inc;
	int init_j = lod;
	for (long t=lo;t<hi;t++){ /*Iterating through each element of the array in order to compare them with the pivot value*/
	if((p[lod][inc])<(pivot) || ((p[lod][inc])==(pivot) && (t & 1) == 0)) {
	swap(p, inc, lod, init_i, init_j);
	if (init_i < (p[0].length-1)) init_i++;
	else {
		init_i = 0;
		init_j++;
		}
	}
	// inc/lod step to the next position, wrapping to offset 0 of the next chunk.
	inc++;
	if (inc == p[0].length) {
		inc = 0;
		lod++;
		}
	}
	
	// Moves the pivot from hi to the boundary, so no element before it is larger.
	swap(p, (int) (hi % p[0].length), (int) (hi / p[0].length), init_i, init_j);
	
	return (init_i + init_j * (long) p[0].length); // return the new pivot point index
	}

/**
* @param i1 index within chunk of the first element
* @param j1 chunk index of the first element
* @param i2 index within chunk of the second element
* @param j2 chunk index of the second element
*/
private void swap (long[][] es, int i1, int j1, int i2, int j2) {
	// Arguments come as (offset, chunk), the reverse of the es[chunk][offset] order.
	long store = es[ j1 ][ i1 ]; // element to swap
	es[ j1 ][ i1 ] = es [ j2 ][i2]; // swap elements
	es[ j2 ][ i2 ] = store; // assign swap element			
	}	

}
