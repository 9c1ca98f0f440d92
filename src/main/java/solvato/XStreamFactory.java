/*
 * Holds one XStream instance, set up once in the static initializer, that maps GenreList to
 * "genres" elements through a collection converter and adds GenreList to its allowed types.
 */
package solvato;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.collections.CollectionConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;

public final class XStreamFactory {
    private static XStream xstream;

    static {
        xstream = new XStream(new DomDriver());
        xstream.alias("genres", GenreList.class);
        xstream.registerConverter(new CollectionConverter(xstream.getMapper(), GenreList.class));
        xstream.allowTypes(new Class[] { GenreList.class });
    }

    public static XStream getXStream() {
        return xstream;
    }
}
