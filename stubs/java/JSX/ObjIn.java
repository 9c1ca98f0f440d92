// Stands in for JSX's JSX.ObjIn (not served): reads an object stream written as XML by ObjOut, by XStream.
package JSX;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Reader;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ObjIn {

    private final ObjectInputStream in;

    public ObjIn(Reader reader) throws IOException {
        XStream xstream = new XStream();
        xstream.allowTypesByWildcard(new String[] {"solvato.**", "com.solvato.**"});
        try {
            in = xstream.createObjectInputStream(reader);
        } catch (XStreamException e) {
            throw new IOException(e);
        }
    }

    public Object readObject() throws IOException, ClassNotFoundException {
        try {
            return in.readObject();
        } catch (XStreamException e) {
            throw new IOException(e);
        }
    }

    public void close() {
        try {
            in.close();
        } catch (IOException e) {
            Logger.getLogger(ObjIn.class.getName()).log(Level.WARNING, "", e);
        }
    }
}
