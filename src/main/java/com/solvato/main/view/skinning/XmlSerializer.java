package com.solvato.main.view.skinning;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.ConversionException;
import com.thoughtworks.xstream.converters.collections.MapConverter;
import com.thoughtworks.xstream.io.xml.DomDriver;
import com.thoughtworks.xstream.mapper.Mapper;

/**
 * Reads and writes the default skin maps as XML through XStream.
 */
public final class XmlSerializer {

	private static XmlSerializer instance;

	private XStream xstream;

	private XmlSerializer() {
		xstream = new XStream(new DomDriver());
		xstream.allowTypesByWildcard(new String[] { "com.solvato.main.view.skinning.*" });
		xstream.registerConverter(new SkinMapConverter(xstream.getMapper()), XStream.PRIORITY_NORMAL);
	}

	public static synchronized XmlSerializer getInstance() {
		if (instance == null) {
			instance = new XmlSerializer();
		}
		return instance;
	}

	public Object fromXML(InputStream in) {
		return xstream.fromXML(in);
	}

	public void toXML(Object object, OutputStream out) {
		xstream.toXML(object, out);
	}

	/** Writes the skin maps (HashMap subclasses with private constructors) as plain maps. */
	private static final class SkinMapConverter extends MapConverter {

		SkinMapConverter(Mapper mapper) {
			super(mapper);
		}

		@Override
		public boolean canConvert(Class type) {
			return type != null && HashMap.class.isAssignableFrom(type);
		}

		@Override
		protected Object createCollection(Class type) {
			try {
				Constructor constructor = type.getDeclaredConstructor();
				constructor.setAccessible(true);
				return constructor.newInstance();
			} catch (Exception e) {
				throw new ConversionException("Cannot create " + type.getName(), e);
			}
		}
	}
}
