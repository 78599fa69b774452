/*
 * XmlBeans view joining SignatureTimestamps, the ETSI SignerRoleType and a SignaturePolicy, plus
 * two void clear operations.
 */
package xades.signature;

import org.apache.xmlbeans.XmlObject;
import org.etsi.uri.x01903.v13.SignerRoleType;

public interface SignerRole extends XmlObject {
    SignatureTimestamps getClaimedRoles();

    void clearCertifiedRoles();

    SignerRoleType getRoleType();

    SignaturePolicy getSignaturePolicy();

    void clearRoles();
}
