/*
 * Parallel-array table mapping names to values or functions, growing by doubling when full. put
 * replaces the entry with a matching name, compared exactly or ignoring case according to
 * caseSensitive, and otherwise appends.
 */
package expression;

import com.graphbuilder.math.func.Function;

public final class VariableTable {
    public boolean caseSensitive = true;
    public String[] names = new String[2];
    public int size = 0;
    // double[] for variable tables, Function[] for function tables
    public Object values = new double[2];

    public VariableTable() {

    }

    // type 1 keeps the case-sensitive variable table; any other type makes a case-insensitive function table
    public VariableTable(int type) {
        this();
        // Function tables start with room for 50 entries, while variable tables start with room
        // for 2.
        if(type!=1){
            this.names = new String[50];
            this.values = new Function[50];
            this.size = 0;
            this.caseSensitive = false;
        }
    }


    /**
     * This expects values to hold a Function[]. On a variable table, where values is a double[],
     * the cast throws ClassCastException.
     */
    public final void put(String name, Function function) {
        // A linear scan, so each put costs time proportional to size. A duplicate name overwrites
        // the old function instead of adding an entry.
        for (int i = 0; i < this.size; i++) {
            if ((this.caseSensitive && this.names[i].equals(name)) || (!this.caseSensitive && this.names[i].equalsIgnoreCase(name))) {
                ((Function[]) this.values)[i] = function;
                return;
            }
        }
        // A full table doubles its capacity, for example from 2 to 4, and copies the existing
        // entries in order.
        if (this.size == this.names.length) {
            int newCapacity = this.size * 2;
            String[] newNames = new String[newCapacity];
            Function[] functions = new Function[newCapacity];
            for (int i = 0; i < this.size; i++) {
                newNames[i] = this.names[i];
                functions[i] = ((Function[]) this.values)[i];
            }
            this.names = newNames;
            this.values = functions;
        }
        this.names[this.size] = name;
        ((Function[]) this.values)[this.size] = function;
        this.size++;
    }

}
