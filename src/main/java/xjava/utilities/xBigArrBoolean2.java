/*
 * Stores a long sequence of boolean-array references in blocks of len0 slots, laid out as in
 * xBigArrBoolean, so slot i is arr[i / len0][i % len0] and a flag inside it is reached with a
 * second index. The methods set, getArr, the bulk copies and redim move references without copying
 * the arrays' contents. Slots created by the length-only constructor or by growing start as null
 * until they are filled.
 */
package xjava.utilities;

/**
* Arrays of boolean arrays with number of elements larger than Integer.MAX_VALUE, stored in blocks of
* 2147483639 elements. The last block is exactly as large as needed.
*/
public class xBigArrBoolean2 extends xBigArrs {

    /**
     * Three levels: block, slot within the block, then the boolean array stored in that slot.
     */
    public boolean[][][] arr;

    /**
     * Fills 50 slots with one-element arrays in reverse order, grows to 55 and prints the clone;
     * the five added slots are null, so the else branch prints them.
     */
    public static void main(String[] args) {
        xBigArrBoolean2 xbab;
        long lg=50;
        xbab = new xBigArrBoolean2(lg);
        for (long k=0; k<xbab.length; k++) xbab.set(lg-1-k, new boolean[] {k%2==0});

        // Redims
        xbab.redim(lg+5);

        xBigArrBoolean2 xbabcl = (xBigArrBoolean2) xbab.clone();
        for (long i=0; i<xbabcl.length; i++)
            if (xbabcl.get(i)!=null)
                System.out.println(i+", "+xbabcl.get(i)[0]);
            else
                System.out.println(i+", "+xbabcl.get(i));

    }

    /**
     * Only the block arrays are allocated, so every slot starts null.
     */
    public xBigArrBoolean2(long length) {
        int aska=(int)Math.ceil((double)length/len0);
        arr = new boolean[aska][][];
        if (length % len0 == 0) {
            for (int i=0; i<aska; i++) arr[i] = new boolean[len0][];
        } else {
            for (int i=0; i<aska-1; i++) arr[i] = new boolean[len0][];
            arr[aska-1] = new boolean[(int)(length % len0)][];
        }
        this.length = length;
    }

    /**
     * Like the constructor above, but each slot gets its own all-false array of ArrayLength
     * elements.
     */
    public xBigArrBoolean2(long length, int ArrayLength) {
        int aska=(int)Math.ceil((double)length/len0);
        arr = new boolean[aska][][];
        if (length % len0 == 0) {
            for (int i=0; i<aska; i++) arr[i] = new boolean[len0][ArrayLength];
        } else {
            for (int i=0; i<aska-1; i++) arr[i] = new boolean[len0][ArrayLength];
            arr[aska-1] = new boolean[(int)(length % len0)][ArrayLength];
        }
        this.length = length;
    }

    /**
     * Stores the element references of array, not copies, in a store of equal length.
     */
    public xBigArrBoolean2(boolean[][] array) {
        this(array.length);
        set(0L, array, array.length);
    }
    
    /**
     * Concatenates the slots of all pieces in order; set builds arr and length itself.
     */
    public xBigArrBoolean2(boolean[][][] array) {
        set(array);
    }

    public boolean[][][] get() {
        return(arr);
    }
    
    /**
     * Reads one flag; a slot that was never filled throws NullPointerException here.
     */
    public boolean get(long index, int indey) {
        return(arr[(int)(index / len0)][(int)(index % len0)][indey]);
    }
    
    public boolean[] get(long index) {
        return(arr[(int)(index / len0)][(int)(index % len0)]);
    }

    // No checking for whether arr is really long enough or null
    public boolean[][] getArr(long offset, int length) {
        boolean[][] data = new boolean[length][];
        int bloc   = (int)(offset / len0);
        int indx   = (int)(offset % len0);
        if (len0-indx < length) {
            int poss, posf=0;
            poss=0;
            posf=len0-indx;
            while (length>=(posf-poss)) {
                for (int i=poss; i<posf; i++) data[i] = arr[bloc][indx++];
                length -= posf-poss;
                poss=posf;
                posf += len0;
                bloc++;
                indx=0;
            }
            for (int i=poss; i<poss+length; i++) data[i] = arr[bloc][indx++];
        } else {
            for (int i=0; i<length; i++) data[i] = arr[bloc][indx++];
        }
        return(data);
    }

    public void set(long index, int indey, boolean val) {
        arr[(int)(index / len0)][(int)(index % len0)][indey] = val;
    }
    
    /**
     * Stores the reference itself, so later changes to val show through this store.
     */
    public void set(long index, boolean[] val) {
        arr[(int)(index / len0)][(int)(index % len0)] = val;
    }

    // No checking for whether arr is really long enough or null
    public void set(long offset, boolean[][] data, int length) {
        int bloc   = (int)(offset / len0);
        int indx   = (int)(offset % len0);
        if (len0-indx < length) {
            int poss, posf=0;
            poss=0;
            posf=len0-indx;
            while (length>=(posf-poss)) {
                for (int i=poss; i<posf; i++) arr[bloc][indx++] = data[i];
                length -= posf-poss;
                poss=posf;
                posf += len0;
                bloc++;
                indx=0;
            }
            for (int i=poss; i<poss+length; i++) arr[bloc][indx++] = data[i];
        } else {
            for (int i=0; i<length; i++) arr[bloc][indx++] = data[i];
        }
    }
    
    // No checking for whether arr is really long enough or null
    public void set(long offset, xBigArrBoolean2 data, long length) {
        int bloc   = (int)(offset / len0);
        int indx   = (int)(offset % len0);
        int poss, posf;
        if (len0-indx < length) {
            poss=0;
            posf=len0-indx;
            while (length>=(posf-poss)) {
                for (int i=poss; i<posf; i++) arr[bloc][indx++] = data.get(i);
                length -= posf-poss;
                poss=posf;
                posf += len0;
                bloc++;
                indx=0;
            }
            for (int i=poss; i<poss+length; i++) arr[bloc][indx++] = data.get(i);
        } else {
            for (int i=0; i<length; i++) arr[bloc][indx++] = data.get(i);
        }
    }
    
    /**
     * Sizes the store to the summed piece lengths, then places each piece's references right after
     * the previous piece.
     */
    public void set(boolean[][][] array) {
        long sum=0;
        for (int i=0; i<array.length; i++) sum+=array[i].length;
        int aska=(int)Math.ceil((double)sum/len0);
        arr = new boolean[aska][][];
        if (sum % len0 == 0) {
            for (int i=0; i<aska; i++) arr[i] = new boolean[len0][];
        } else {
            for (int i=0; i<aska-1; i++) arr[i] = new boolean[len0][];
            arr[aska-1] = new boolean[(int)(sum % len0)][];
        }
        length = sum;
    
        boolean[][] b;
        sum=0;
        for (int i=0; i<array.length; i++) {
            b=array[i];
            set(sum, b, b.length);
            sum+=b.length;
        }
    }

    /**
     * Uses the block handling of the single-boolean redim: blocks kept whole are shared, a block
     * at a partial end is reallocated with the overlapping references copied, and added slots are
     * null. If len0 were 10, 25 to 47 keeps blocks 0 and 1, makes blocks 2 to 4 of 10, 10 and 7
     * slots, and moves 5 references into block 2.
     */
    public void redim(long sizacka) {
        if (sizacka == length) return;
        
        int blb=(int)(length/len0);            // block of the old length
        int blbl=arr.length;                   // number of old blocks
        int idb=(int)(length % len0);          // size of the old partial block
        int blm=(int)(sizacka / len0);         // block of the new length
        int aska=(int)Math.ceil((double)sizacka/len0);
        int askamid=(int)(sizacka % len0);     // size of the new partial block
    
        if (blbl==aska && idb==askamid) return; // same block layout, nothing to do
        boolean[][][] na = new boolean[aska][][];
        int b=0;
        b=(blm<blb ? blm : blb);
        for (int h=0; h<b; h++) na[h]=arr[h]; 
        if (aska>blbl) {    // allocate the new blocks and migrate the old (blbl-1)-th block
            for (int h=b; h<blm; h++) na[h] = new boolean[len0][];
            if (askamid>0) na[blm] = new boolean[askamid][];
            if (idb>0) for (int h=0; h<idb; h++) na[blbl-1][h] = arr[blbl-1][h];
        } else if (aska==blbl) {
            if (askamid>0) na[blm] = new boolean[askamid][]; else {na[aska-1]=new boolean[len0][]; askamid=len0;}
            // A zero old remainder means the old last block was full.
            if (idb==0) idb=len0;
            b=(askamid<idb ? askamid : idb);
            for (int h=0; h<b; h++) na[blbl-1][h] = arr[blbl-1][h];
        } else if (askamid>0) {
            na[blm] = new boolean[askamid][];
            for (int h=0; h<askamid; h++) na[blm][h] = arr[blm][h];
        }
        length=sizacka;
        arr = na;

        // Requests a collection when a large old last block or dropped blocks leave old arrays
        // unreachable.
        if (idb>1048576 || blbl>aska) System.gc();
    }

    /**
     * Rebuilds every block array and copies references slot by slot over the smaller layout, so no
     * block array is shared with the old store.
     */
    public void redim0(long sizacka) {
        if (sizacka == length) return;

        int aska=(int)Math.ceil((double)sizacka/len0);
        boolean[][][] na = new boolean[aska][][];
        if (sizacka % len0 == 0) {
            for (int i=0; i<aska; i++) na[i] = new boolean[len0][];
        } else {
            for (int i=0; i<aska-1; i++) na[i] = new boolean[len0][];
            na[aska-1] = new boolean[(int)(sizacka % len0)][];
        }

        if (sizacka > length) {
            for (int i=0; i<arr.length; i++)
                for (int j=0; j<arr[i].length; j++)
                    na[i][j] = arr[i][j];
        } else if (sizacka < length) {
            for (int i=0; i<na.length; i++)
                for (int j=0; j<na[i].length; j++)
                    na[i][j] = arr[i][j];
        }
        
        length=sizacka;
        arr = na;
    }

    /**
     * Slots are compared with !=, so they match only when both hold the same array object or both
     * are null; contents are not inspected.
     */
    public boolean isequal(xBigArrBoolean2 obj) {
        boolean rslt=true;
        boolean sizs=true;
        if (length!=obj.length || arr.length!=obj.arr.length) sizs=false;
        
        if (sizs) {
            int asz=arr.length;
            for (int a=0; a<asz; a++) {
                int b=arr[a].length;
                for (int c=0; c<b; c++) {
                    if (arr[a][c]!=obj.arr[a][c]) {rslt=false; break;}
                }
                if (!rslt) break;
            }
        } else rslt=false;
        
        return(rslt);
    }
    
    /**
    * Returns a new object whose elements reference the same boolean arrays as the current one. WARNING:
    * Changing the contents of these arrays in the clone would change the original!
    */
    public Object clone() {
        // Starts from the same layout with all slots null, then fills each slot with the reference
        // from the same position.
        xBigArrBoolean2 obj = new xBigArrBoolean2(length);
        for (int a=0; a<arr.length; a++)
            for (int b=0; b<arr[a].length; b++)
                obj.arr[a][b] = arr[a][b];
    
        return(obj);
    }

}
