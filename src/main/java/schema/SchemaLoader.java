package schema;

import org.apache.xmlbeans.SchemaComponent;
import org.apache.xmlbeans.XmlBeans;

/**
 * Resolves the schema types of the XML interfaces, and the small string builders the app shares.
 */
public final class SchemaLoader {
    /** The type system under which poi-ooxml-full ships the same handles. */
    static final String OOXML_SYSTEM = "org.apache.poi.schemas.ooxml.system.ooxml";

    private SchemaLoader() {
    }

    public static SchemaComponent loadType(Class<?> owner, String typeSystem, String handle) {
        ClassLoader loader = owner.getClassLoader();
        try {
            return XmlBeans.typeSystemForClassLoader(loader, typeSystem).resolveHandle(handle);
        } catch (RuntimeException absent) {
            return XmlBeans.typeSystemForClassLoader(loader, OOXML_SYSTEM).resolveHandle(handle);
        }
    }

    public static StringBuilder startBuilder(String s) {
        return new StringBuilder(s);
    }

    public static String concat(String a, String b) {
        return a + b;
    }

    public static String join(StringBuilder sb, String a, String b, String c) {
        return sb.append(a).append(b).append(c).toString();
    }

    public static String buildName(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    public static String closeText(StringBuilder sb, String s, char c) {
        return sb.append(s).append(c).toString();
    }
}
