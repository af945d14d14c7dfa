/*
 * Stores key-value pairs in two parallel arrays whose element types are chosen once in the
 * constructor by the type codes 1, 2, 3 or 5, so the pair at index i lives in keys[i] and
 * values[i]. Lookups scan the first size keys in insertion order. putInt and putObject overwrite
 * the value of an existing key, or else append at index size, calling grow to add ten slots when
 * the arrays are full. Every method branches on keyType and valueType and throws Exception when a
 * call does not fit the stored types, for instance putInt on an Object-valued map.
 */
package unnamed;

/**
 * Map implementation with multiple types of key and multiple types of value.
 * As a key and as a value can be stored objects, bytes, shorts and integers.
 * Keys are searched linearly, so with increase of quantity of elements performance is decreased.
 */
public final class MultiTypeMap {
    /** Type of keys */
    public byte keyType = 1;//1 - byte, 2 - short, 3 - int, 5 - objects
    /** Type of values */
    public byte valueType = 1;//1 - byte, 2 - short, 3 - int, 5 - objects
    
    /** keys */
    private Object keys;
    /** values */
    public Object values;
    
    /**
     * Current length of both arrays; size never exceeds it, and slots from size up to capacity
     * hold default values.
     */
    private int capacity;
    /** Count of elements of map */
    public int size;
    
    /**
     * A size of 0 is allowed: the arrays start empty and the first put grows them to 10. The key
     * type is checked first, so a bad key code throws before any value array is made.
     */
    public MultiTypeMap(byte keyType, byte valueType, int size) throws Exception{
        this.keyType = keyType;
        this.valueType = valueType;
        capacity = size;
        this.size = 0;
        
        if(keyType == 1){
            keys = new byte[size];
        } else if(keyType == 2){
            keys = new short[size];
        } else if(keyType == 3){
            keys = new int[size];
        } else if(keyType == 5){
            keys = new Object[size];
        } else {
            throw new Exception("MapMultiType: key type error.");
        }
        
        if(valueType == 1){
            values = new byte[size];
        } else if(valueType == 2){
            values = new short[size];
        } else if(valueType == 3){
            values = new int[size];
        } else if(valueType == 5){
            values = new Object[size];
        } else {
            throw new Exception("MapMultiType: value type error.");
        }
    }
    
    /**
     * Returns the index of the first stored key equal to key, comparing after the stored byte or
     * short is widened to int, or -1 if none matches. With Object keys the loop throws on its
     * first pass, while an empty map of any key type returns -1 without a check.
     */
    private int indexOfKey(int key) throws Exception{
        int retval = -1;
        int i;
        for(i = 0; i < size; ++i){
            if(keyType == 1){
                if(((byte[])keys)[i] == key){
                    retval = i;
                    break;
                }
            } else if(keyType == 2){
                if(((short[])keys)[i] == key){
                    retval = i;
                    break;
                }
            } else if(keyType == 3){
                if(((int[])keys)[i] == key){
                    retval = i;
                    break;
                }
            } else {
                throw new Exception("getKeyIndex(int): key type error.");
            }
        }
        return retval;
    }
    
    /**
     * Allocates arrays of capacity + 10 and copies only the first size entries; for example,
     * capacity 3 and size 3 give arrays of 13 holding three entries. capacity is raised only after
     * both copies succeed, so a type error leaves it unchanged.
     */
    private void grow() throws Exception{
        if(keyType == 1){
            byte[] tmp = new byte[capacity + 10];
            
            int i;
            for(i = 0; i < size; ++i){
                tmp[i] = ((byte[])keys)[i];
            }
            
            keys = tmp;
        } else if(keyType == 2){
            short[] tmp = new short[capacity + 10];
            
            int i;
            for(i = 0; i < size; ++i){
                tmp[i] = ((short[])keys)[i];
            }
            
            keys = tmp;
        } else if(keyType == 3){
            int[] tmp = new int[capacity + 10];
            
            int i;
            for(i = 0; i < size; ++i){
                tmp[i] = ((int[])keys)[i];
            }
            
            keys = tmp;
        } else if(keyType == 5){
            Object[] tmp = new Object[capacity + 10];
            
            int i;
            for(i = 0; i < size; ++i){
                tmp[i] = ((Object[])keys)[i];
            }
            
            keys = tmp;
        } else {
            throw new Exception("incSize: key type error.");
        }
        
        if(valueType == 1){
            byte[] tmp = new byte[capacity + 10];
            
            int i;
            for(i = 0; i < size; ++i){
                tmp[i] = ((byte[])values)[i];
            }
            
            values = tmp;
        } else if(valueType == 2){
            short[] tmp = new short[capacity + 10];
            
            int i;
            for(i = 0; i < size; ++i){
                tmp[i] = ((short[])values)[i];
            }
            
            values = tmp;
        } else if(valueType == 3){
            int[] tmp = new int[capacity + 10];
            
            int i;
            for(i = 0; i < size; ++i){
                tmp[i] = ((int[])values)[i];
            }
            
            values = tmp;
        } else if(valueType == 5){
            Object[] tmp = new Object[capacity + 10];
            
            int i;
            for(i = 0; i < size; ++i){
                tmp[i] = ((Object[])values)[i];
            }
            
            values = tmp;
        } else {
            throw new Exception("incSize: value type error.");
        }
        
        capacity += 10;
    }
    
    /**
     * Values are narrowed to the map's value type, so 300 put into a byte-valued map is stored as
     * 44, and 70000 put into a short-valued map is stored as 4464.
     */
    public final void putInt(int key, int value) throws Exception{
        int idx = indexOfKey(key);
        if(idx != -1){
            if(valueType == 1){
                ((byte[])values)[idx] = (byte)value;
            } else if(valueType == 2){
                ((short[])values)[idx] = (short)value;
            } else if(valueType == 3){
                ((int[])values)[idx] = value;
            } else {
                throw new Exception("put: value type error.");
            }
        } else {
            // size is the next free slot; growing first guarantees that index size exists in both
            // arrays.
            if(size >= capacity){
                grow();
            }
                        
            if(keyType == 1){
                ((byte[])keys)[size] = (byte)key;
            } else if(keyType == 2){
                ((short[])keys)[size] = (short)key;
            } else if(keyType == 3){
                ((int[])keys)[size] = key;
            } else {
                throw new Exception("put: key type error.");
            }
            
            if(valueType == 1){
                ((byte[])values)[size] = (byte)value;
            } else if(valueType == 2){
                ((short[])values)[size] = (short)value;
            } else if(valueType == 3){
                ((int[])values)[size] = value;
            } else {
                throw new Exception("put: value type error.");
            }
            // Counted only after both the key and the value are written, so a type error in either
            // write leaves size unchanged and the slot is reused by the next put.
            size++;
        }
        
    }
    
    /**
     * Uses the same lookup and append as putInt, but the value array must hold Objects (type 5);
     * the key still goes through the int lookup and is narrowed to the key type.
     */
    public final void putObject(int key, Object value) throws Exception{
        int idx = indexOfKey(key);
        if(idx != -1){
            if(valueType == 5){
                ((Object[])values)[idx] = value;
            } else {
                throw new Exception("put: value type error.");
            }
        } else {
            if(size >= capacity){
                grow();
            }
                        
            if(keyType == 1){
                ((byte[])keys)[size] = (byte)key;
            } else if(keyType == 2){
                ((short[])keys)[size] = (short)key;
            } else if(keyType == 3){
                ((int[])keys)[size] = key;
            } else {
                throw new Exception("put: key type error.");
            }
            
            if(valueType == 5){
                ((Object[])values)[size] = value;
            } else {
                throw new Exception("put: value type error.");
            }
            size++;
        }
    }
    
    /**
     * Returns null both when the key is absent and when null was stored under it.
     */
    public final Object getObject(int key) throws Exception{
        Object retval = null;
        
        int idx = indexOfKey(key);
        if(idx != -1){
            if(valueType == 5){
                retval = ((Object[])values)[idx];
            } else {
                throw new Exception("getValueObject: value type error.");
            }
        }
        
        return retval;
    }
       
    /**
     * Returns -1 when the key is absent; a present key in a map whose values are not bytes throws
     * instead.
     */
    public final byte getByte(int key) throws Exception{
        byte retval = -1;
        
        int idx = indexOfKey(key);
        if(idx != -1){
            if(valueType == 1){
                retval = ((byte[])values)[idx];
            } else {
                throw new Exception("getValueByte: value type error.");
            }
        }
        
        return retval;
    }
}
