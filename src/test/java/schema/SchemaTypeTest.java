/*
 * Runs under Robolectric and checks that each schema type constant listed here reports the
 * qualified XML name expected for it, in the form "{namespace}local". The helper name uses the
 * element name for document types and the type name for the others, so one expected-string format
 * covers both kinds.
 */
package schema;

import static org.junit.Assert.assertEquals;

import org.apache.xmlbeans.SchemaType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The XML schema interfaces' TYPE constants resolve through SchemaLoader.loadType in POI's type system. */
@RunWith(RobolectricTestRunner.class)
public class SchemaTypeTest {
    /**
     * String.valueOf gives QName's toString form, {namespace}localPart, and gives the text "null"
     * instead of throwing when the chosen name is null.
     */
    static String name(SchemaType t) {
        return String.valueOf(t.isDocumentType() ? t.getDocumentElementName() : t.getName());
    }

    @Test
    public void typeConstantsResolveToTheirSchemaNames() {
        // These are namespace prefixes in QName's brace form, and each expected value below is one
        // of them plus a local name.
        String x = "{http://uri.etsi.org/01903/v1.3.2#}";
        String v = "{urn:schemas-microsoft-com:vml}";
        String m = "{http://schemas.microsoft.com/office/visio/2012/main}";
        assertEquals(x + "QualifyingProperties", name(xades.signature.QualifyingProperties.TYPE));
        // PropertiesType is compared by its schema type name, QualifyingPropertiesType, which
        // differs from the class name.
        assertEquals(x + "QualifyingPropertiesType", name(xades.signature.PropertiesType.TYPE));
        assertEquals(x + "XAdESTimeStampType", name(xades.signature.Timestamp.TYPE));
        assertEquals(v + "CT_Shape", name(ooxml.drawing.Shape.TYPE));
        assertEquals(v + "CT_Shapetype", name(ooxml.drawing.ShapeType.TYPE));
        assertEquals(v + "CT_Group", name(ooxml.drawing.GroupShapeType.TYPE));
        assertEquals(m + "VisioDocument", name(melvavia.VisioDocumentDocument.type));
        assertEquals(m + "Pages", name(melvavia.PagesDocument.type));
        assertEquals(m + "PageContents", name(melvavia.PageContentsDocument.type));
        assertEquals(m + "Masters", name(melvavia.MastersDocument.type));
        assertEquals(m + "MasterContents", name(melvavia.MasterContentsDocument.type));
        assertEquals("{http://schemas.openxmlformats.org/officeDocument/2006/custom-properties}Properties",
                name(app.xml.props.PropertiesDocument.type));
    }
}
