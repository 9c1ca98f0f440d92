// Stands in for JSX's JSX.ObjOut (not served): an object stream written as XML, by XStream.
package JSX;

import com.thoughtworks.xstream.XStream;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Writer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ObjOut {

    private final ObjectOutputStream out;

    public ObjOut(Writer writer) throws IOException {
        out = new XStream().createObjectOutputStream(writer);
    }

    public void writeObject(Object object) throws IOException {
        out.writeObject(object);
    }

    public void close() {
        try {
            out.close();
        } catch (IOException e) {
            Logger.getLogger(ObjOut.class.getName()).log(Level.WARNING, "", e);
        }
    }
}
