/*
 * Answers TLS host name checks by accepting a host only when it equals a configured domain or lies
 * beneath it, compared without regard to case.
 */
package com.solvato.widgets.advertising;

import com.solvato.util.ConfigStringResolver;

import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;

/**
 * Accepts only host names that are, or lie under, a configured domain.
 */
public final class AdHostnameVerifier
		implements HostnameVerifier {

	@Override
	public boolean verify(
			final String pHostname, 
			final SSLSession pSession) {

		// The domain is resolved anew on every verify call, and the SSL session is never
		// consulted.
		if (isInDomain(pHostname, ConfigStringResolver.getInstance().resolve("pBWJWrQGVdYT8p5e639jYopfQ/2OsXfg"))) {
			return true;
		} else {
			return false;
		}
	}

	private static boolean isInDomain(
			final String pHostname,
			final String pDomain) {

		if (pHostname == null || pDomain == null || pDomain.isEmpty()) {
			return false;
		}
		String host = pHostname.toLowerCase(Locale.ROOT);
		String domain = pDomain.toLowerCase(Locale.ROOT);
		// Dropping one leading dot lets a domain written as .b.c behave exactly like b.c.
		if (domain.startsWith(".")) {
			domain = domain.substring(1);
		}
		// The dot in the suffix test blocks partial matches: for domain b.c, the hosts b.c and
		// a.b.c pass but xb.c fails.
		return host.equals(domain) || host.endsWith("." + domain);
	}
}
