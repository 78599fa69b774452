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

    /**
     * Tries typeSystem first; on any RuntimeException it resolves the same handle under
     * OOXML_SYSTEM with the same class loader, and a failure there propagates.
     */
    public static SchemaComponent loadType(Class<?> owner, String typeSystem, String handle) {
        ClassLoader loader = owner.getClassLoader();
        try {
            return XmlBeans.typeSystemForClassLoader(loader, typeSystem).resolveHandle(handle);
        } catch (RuntimeException absent) {
            return XmlBeans.typeSystemForClassLoader(loader, OOXML_SYSTEM).resolveHandle(handle);
        }
    }

    public static StringBuilder startBuilder(String text) {
        return new StringBuilder(text);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Appends to sb and returns its whole content, not only the three appended parts.
     */
    public static String join(StringBuilder sb, String first, String second, String third) {
        return sb.append(first).append(second).append(third).toString();
    }

    /**
     * Like join, the result includes whatever sb already held.
     */
    public static String buildName(StringBuilder sb, String first, String second) {
        return sb.append(first).append(second).toString();
    }

    public static String closeText(StringBuilder sb, String text, char end) {
        return sb.append(text).append(end).toString();
    }
}
