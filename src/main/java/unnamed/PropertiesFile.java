package unnamed;

import java.io.DataInputStream;
import java.util.Hashtable;

import phone.Midlet;

/**
 * Reads properties of format [options]=[option]
 */
public final class PropertiesFile {

    private Hashtable properties = null;
    
    /**
     * Constructor.
     * @param filename - the name of properties file to be read
     */
    public PropertiesFile(String filename) {
        properties = new Hashtable();
        
        try{
            DataInputStream tmpReader = new DataInputStream(Midlet.getResource("/res/" + filename));
            boolean fileEnd = false;
            
            while(!fileEnd){
                StringBuffer tmpLine = new StringBuffer();
                int tmpCount = 0;
                int tmpDivider = -1;
                try{
                    
					byte b;
                    // Lines must end with \r\n; the byte after \r is dropped whatever it is. A
                    // last line without \r is still stored.
                    while((b = tmpReader.readByte()) != '\r'){
                        if(b == '='){
                            // The last '=' is the divider, so "a=b=c" gives key "a=b" and value
                            // "c".
                            tmpDivider = tmpCount;
                        }
                        tmpLine.append((char)b);
                        tmpCount++;
                    }
                    tmpReader.readByte();//remove \n
                    
                } catch(Exception e){
                    fileEnd = true;
                }
                
                if(tmpDivider == -1){
                    // A line "abc" is stored under an empty key with value "bc".
                    tmpDivider = 0;//no symbol '=' in the line
                }
                
                if(tmpLine.length() > 0){
                    String line = tmpLine.toString();
                    properties.put(line.substring(0, tmpDivider), line.substring(tmpDivider + 1));
                }
            }
            try {
                tmpReader.close();
                System.gc();
            } catch(Exception e){}
            
        } catch(Exception e) {}
    }
    
    /**
     * Get string value of given parameter
     * @param name - parameter's name
     * @return string value of parameter or null if parameter was not found
     */
    public final String getString(String name) {
        return (String)properties.get(name);
    }
    
    /**
     * Get int value of given parameter
     * @param name - parameter's name
     * @param defValue default value
     * @return int value of parameter or default value if parameter was not found or have invalid type
     */
    public final int getInt(String name, int defValue) {
        String tmpStr;
        if((tmpStr = (String)properties.get(name)) == null) {
            return defValue;
        }
        int retval;
        
        try {
           // Values are not trimmed, so " 5" fails to parse and gives the default.
           retval = Integer.parseInt(tmpStr);
        } catch(Exception e) {
            retval = defValue;
        }
        
        return retval;
    }
    
    /**
     * Split strings by semicolon
     * @param str - a string for splitting
     * @return array of strings
     */
    public static final String[] splitBySemicolon(String str) {
        // Returns null for an empty string. Otherwise it splits from the right, keeping empty
        // parts: "en;de" gives {"en","de"} and "a;" gives {"a",""}.
        int elems = 1;
        String retval[] = null;
        int len = str.length();
        if(len == 0) {
            return retval;
        }
        
        int k;
        for(k = 0; k < len; ++k) {
            if(str.charAt(k) == ';') {
                ++elems;
            }
        }
        
        retval = new String[elems];
        for(--elems; elems > 0; --elems) {
            retval[elems] = str.substring((str.lastIndexOf(';') + 1));
            str = str.substring(0, str.lastIndexOf(';'));
            
        }
        retval[0] = str;
        return retval;
    }
}
