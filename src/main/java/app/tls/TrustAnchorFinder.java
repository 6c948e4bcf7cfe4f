/*
 * Indexes CA certificates by subject name. For a given certificate, it returns the CA whose
 * subject matches that certificate's issuer and whose public key verifies its signature, or null
 * if there is none. Certificates that share a subject are kept together in insertion order, so
 * findIssuer tries them in the order they were passed.
 */
package app.tls;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

import util.AdServiceLocator;

public final class TrustAnchorFinder implements IssuerLookup {
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> certsByIssuer;

    public TrustAnchorFinder(X509Certificate... caCerts) {
        AdServiceLocator.checkNotNullParameter(caCerts, "caCerts");
        LinkedHashMap issuerIndexedCerts = new LinkedHashMap();
        for (X509Certificate caCert : caCerts) {
            X500Principal key = caCert.getSubjectX500Principal();
            AdServiceLocator.checkNotNullExpressionValue(key, "caCert.subjectX500Principal");
            Object obj = issuerIndexedCerts.get(key);
            // Creates the set the first time a subject is seen. Adding a certificate equal to one
            // already in the set leaves the set unchanged.
            if (obj == null) {
                obj = new LinkedHashSet();
                issuerIndexedCerts.put(key, obj);
            }
            ((Set) obj).add(caCert);
        }
        this.certsByIssuer = issuerIndexedCerts;
    }

    @Override
    public final X509Certificate findIssuer(X509Certificate certificate) {
        AdServiceLocator.checkNotNullParameter(certificate, "cert");
        X500Principal issuer = certificate.getIssuerX500Principal();
        Set<X509Certificate> set = this.certsByIssuer.get(issuer);
        if (set == null) {
            return null;
        }
        // Any verification failure just moves on to the next candidate. For example, if two CAs
        // share one subject, only the one whose key signed the certificate is returned.
        for (X509Certificate trustAnchor : set) {
            try {
                certificate.verify(trustAnchor.getPublicKey());
                return trustAnchor;
            } catch (Exception ignored) {
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality and hashCode both depend only on the index map, so two finders built from the
        // same certificates compare equal.
        return other == this || ((other instanceof TrustAnchorFinder) && AdServiceLocator.areEqual(((TrustAnchorFinder) other).certsByIssuer, this.certsByIssuer));
    }

    @Override
    public final int hashCode() {
        return this.certsByIssuer.hashCode();
    }
}
