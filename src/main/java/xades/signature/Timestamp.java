/*
 * Reference subtype adding only its own schema TYPE; transforms, id and digest all come from
 * Reference.
 */
package xades.signature;

import org.apache.xmlbeans.SchemaType;
import schema.SchemaLoader;

/**
 * 时间戳
 */
public interface Timestamp extends Reference {
    SchemaType TYPE = (SchemaType) SchemaLoader.loadType(Timestamp.class, "schemaorg_apache_xmlbeans.system.s8C3F193EE11A2F798ACF65489B9E6078", "xadestimestamptypeaedbtype");


}
