/*
 * XMLBeans view type that declares no members beyond XmlObject.
 */
package melvavia;

import org.apache.xmlbeans.XmlObject;

public interface TextBlock extends XmlObject
{
}
