/*
 * Holds one of three stores in mData, chosen by the constructor's type: a growable long array for
 * push, a ten-slot int table for setInt and getFlags, or a list of BaseFragment nodes for
 * pushNode, peekNode and removeNode. mDataSize means something different in each mode: the count
 * of longs, a bitmask of which table slots were set, or the node count. Each method casts mData to
 * its own mode's type, so calling it on a stack of another mode throws ClassCastException.
 * getInstance shares a single node-list instance.
 */
package valrilia;

import java.util.ArrayList;
import java.util.Arrays;

import model.BaseFragment;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class DataStack {
   public int mDataSize=0;
   // holds a long[] buffer, an int[10] table or a node list, depending on the constructor type
   public Object mData;
   public static DataStack ins=null;
   public DataStack(){
       this.mData =new long[32];
   }
   public DataStack(int type, DefaultConstructorMarker marker) {
       this();
       // type 1 keeps the long buffer
       if(type==3) {
           this.mData =new int[10];
       }else if(type!=1){
           mData=new ArrayList<BaseFragment>();
       }
   }
   public final int getFlags() {
       if((mDataSize&128)!=0){
           // In table mode, bit 7 of the mask is set by setInt(7, v), so this returns v; otherwise
           // it returns 65535. For example, setInt(7, 4) makes this return 4.
           return ((int[]) mData)[7];
       } else{
           return 65535;
       }
   }

    public final void push(long value) {
        // A full buffer doubles in size, e.g. from 32 to 64 slots.
        if (mDataSize == ((long[]) mData).length)
            mData = Arrays.copyOf((long[]) mData, mDataSize * 2);
        ((long[]) mData)[mDataSize++] = value;
    }
    public static DataStack getInstance() {
        // Double-checked creation; ins is not volatile, so another thread may see a partly built
        // object.
        if (ins == null)
            synchronized (DataStack.class) {
                if (ins == null)
                    ins = new DataStack(0, null);
            }
        return ins;
    }
    public final BaseFragment peekNode() {
        ArrayList<BaseFragment> nodes = (ArrayList<BaseFragment>) mData;
        if(!nodes.isEmpty())
        {
            return nodes.get(nodes.size()-1);
        }else{
            return null;
        }
    }
    public final void pushNode(final BaseFragment node) {
        ArrayList<BaseFragment> nodes = (ArrayList<BaseFragment>) mData;
        if ((null != node) && (!nodes.contains(node))) {
            nodes.add(node);
            mDataSize+=1;
        }
    }
    public final DataStack setInt(final int index, final int value) {
        if (index >= 0) {
            if (index < ((int[]) mData).length) {
                mDataSize |= (1 << index);
                ((int[]) mData)[index] = value;
            }
        }
        return this;
    }
    public final void removeNode(final BaseFragment node) {
        ArrayList<BaseFragment> nodes = (ArrayList<BaseFragment>) mData;
        if ((null != node) && (nodes.contains(node))) {
            nodes.remove(node);
            mDataSize -=1;
        }
    }
}
