/*
 * Holds a boolean sequence whose long length may exceed one Java array, split into blocks of len0
 * elements (len0 and length come from xBigArrs), where every block but the last is full. Element i
 * lives at arr[i / len0][i % len0], and each getter and setter derives its block and position that
 * way. The bulk copies walk across block edges, redim changes the length while reusing whole
 * blocks by reference, and redim0 rebuilds everything from scratch, which main uses to check
 * redim.
 */
package xjava.utilities;

/**
* Arrays with number of elements larger than Integer.MAX_VALUE, stored in blocks of 2147483639 elements.
* The last block is exactly as large as needed.
*/
public class xBigArrBoolean extends xBigArrs {

    /**
     * Replaced by set(boolean[][]) and both redim methods, so a block array obtained earlier
     * through get() can go stale.
     */
    public boolean[][] arr;

    // Compares redim with redim0 for several array sizes.
    public static void main(String[] args) {
        xBigArrBoolean xbab;
        long lg=60;
        int[] offset=new int[] {-15,-14,-13,-8,-7,-6,-1,0,1,6,7,8,13,14,15};
        // For each length from 0 to 59 and each offset from -22 to 21 with a non-negative target,
        // index L-1-k gets k%2==0, so the pattern alternates backwards from the last element.
        for (long L=0; L<lg; L++) {
            for (int off=-22; off<22; off++) {
                if (L+off>=0) {
                    xbab = new xBigArrBoolean(L);
                    for (long k=0; k<xbab.length; k++)
                        xbab.set(L-1-k, k%2==0);

                    // Clones

                    xBigArrBoolean xbabcl = (xBigArrBoolean) xbab.clone();

                    // Redims
                    xbab.redim(L+off);
                    // redim0 allocates the full new layout and copies element by element, so its
                    // result is the expected one for redim.
                    xbabcl.redim0(L+off);

                    if (xbab.isequal(xbabcl)) System.out.println("same array content"); else
                        System.out.println("******** array content differ!!!!!!!!!!!!!!!!!!!!!!!! ********");
                }
            }
        }
    }

    /**
     * The block count is length/len0 rounded up; the last block holds the remainder unless length
     * is an exact multiple. If len0 were 10, length 25 would give blocks of 10, 10 and 5, and
     * length 0 gives no blocks.
     */
    public xBigArrBoolean(long length) {
        int aska=(int)Math.ceil((double)length/len0);
        arr = new boolean[aska][];
        if (length % len0 == 0) {
            for (int i=0; i<aska; i++) arr[i] = new boolean[len0];
        } else {
            for (int i=0; i<aska-1; i++) arr[i] = new boolean[len0];
            arr[aska-1] = new boolean[(int)(length % len0)];
        }
        this.length = length;
    }

    public xBigArrBoolean(boolean[] array) {
        this(array.length);
        set(0L, array, array.length);
    }
    
    /**
     * Concatenates the pieces in order; set builds arr and length itself.
     */
    public xBigArrBoolean(boolean[][] array) {
        set(array);
    }

    public boolean[][] get() {
        return(arr);
    }
    
    public boolean get(long index) {
        return((arr[(int)(index / len0)][(int)(index % len0)]));
    }

    // No checking for whether arr is really long enough or null
    public boolean[] get(long offset, int length) {
        boolean[] data = new boolean[length];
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
            // The tail is shorter than a block; when it is zero no element is read, so bloc may
            // point past the last block.
            for (int i=poss; i<poss+length; i++) data[i] = arr[bloc][indx++];
        } else {
            for (int i=0; i<length; i++) data[i] = arr[bloc][indx++];
        }
        return(data);
    }

    public void set(long index, boolean val) {
        arr[(int)(index / len0)][(int)(index % len0)] = val;
    }
    
    // No checking for whether arr is really long enough or null
    public void set(long offset, boolean[] data, int length) {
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
    public void set(long offset, xBigArrBoolean data, long length) {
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
     * Sizes the store to the summed piece lengths, then writes each piece right after the previous
     * one; an empty outer array gives an empty store.
     */
    public void set(boolean[][] array) {
        long sum=0;
        for (int i=0; i<array.length; i++) sum+=array[i].length;
        int aska=(int)Math.ceil((double)sum/len0);
        arr = new boolean[aska][];
        if (sum % len0 == 0) {
            for (int i=0; i<aska; i++) arr[i] = new boolean[len0];
        } else {
            for (int i=0; i<aska-1; i++) arr[i] = new boolean[len0];
            arr[aska-1] = new boolean[(int)(sum % len0)];
        }
        length = sum;
    
        boolean[] b;
        sum=0;
        for (int i=0; i<array.length; i++) {
            b=array[i];
            set(sum, b, b.length);
            sum+=b.length;
        }
    }

    /**
     * Keeps the first min(old, new) elements. Blocks full in both layouts are shared by reference;
     * only blocks at an old or new partial end are reallocated, and added positions start false.
     * If len0 were 10, 25 to 47 keeps blocks 0 and 1, allocates blocks 2 and 3 of 10 and block 4
     * of 7, and copies the 5 old elements into block 2.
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
        boolean[][] na = new boolean[aska][];
        int b=0;
        b=(blm<blb ? blm : blb);
        for (int h=0; h<b; h++) na[h]=arr[h]; 
        if (aska>blbl) {    // allocate the new blocks and migrate the old (blbl-1)-th block
            for (int h=b; h<blm; h++) na[h] = new boolean[len0];
            if (askamid>0) na[blm] = new boolean[askamid];
            if (idb>0) for (int h=0; h<idb; h++) na[blbl-1][h] = arr[blbl-1][h];
        } else if (aska==blbl) {
            if (askamid>0) na[blm] = new boolean[askamid]; else {na[aska-1]=new boolean[len0]; askamid=len0;}
            if (idb==0) idb=len0;
            b=(askamid<idb ? askamid : idb);
            for (int h=0; h<b; h++) na[blbl-1][h] = arr[blbl-1][h];
        } else if (askamid>0) {
            na[blm] = new boolean[askamid];
            for (int h=0; h<askamid; h++) na[blm][h] = arr[blm][h];
        }
        length=sizacka;
        arr = na;
        
        // The replaced arrays become unreachable, so a collection is requested after a large old
        // last block (idb as adjusted above) or when blocks were dropped.
        if (idb>1048576 || blbl>aska) System.gc();
    }

    /**
     * Copies over the smaller layout: the old one when growing, the new one when shrinking.
     */
    public void redim0(long sizacka) {
        if (sizacka == length) return;

        int aska=(int)Math.ceil((double)sizacka/len0);
        boolean[][] na = new boolean[aska][];
        if (sizacka % len0 == 0) {
            for (int i=0; i<aska; i++) na[i] = new boolean[len0];
        } else {
            for (int i=0; i<aska-1; i++) na[i] = new boolean[len0];
            na[aska-1] = new boolean[(int)(sizacka % len0)];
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
     * Requires equal length and block count, then compares element by element, stopping at the
     * first difference.
     */
    public boolean isequal(xBigArrBoolean obj) {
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
    * Returns a new object with a copy of the elements of the current array.
    */
    public Object clone() {
        xBigArrBoolean obj = new xBigArrBoolean(length);
        for (int a=0; a<arr.length; a++) for (int b=0; b<arr[a].length; b++) obj.arr[a][b] = arr[a][b];
        
        return(obj);
    }

    public void fill(boolean val) {
        for (int a=0; a<arr.length; a++) for (int b=0; b<arr[a].length; b++) arr[a][b] = val;
    }

}
