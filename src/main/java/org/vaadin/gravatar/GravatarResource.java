/*
 * Builds Gravatar image URLs from an email address and optional size, rating and default-image
 * settings, and hands each URL to the Vaadin ExternalResource superclass. Both constructors
 * delegate to the static makeURL, which hashes the normalized email into the path and then appends
 * query parameters in a fixed order: size, rating, default.
 */
package org.vaadin.gravatar;

import com.vaadin.terminal.ExternalResource;

import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class GravatarResource extends ExternalResource {

    private static final long serialVersionUID = -3709206141613765576L;

    public static final String BASE_URL = "http://www.gravatar.com/avatar/";

    public static final int MAX_SIZE = 512;

    public enum Rating {
        G, PG, R, X;
    };

    public enum Default {
        IDENTICON, MONSTERID, WAVATAR, HTTP404;
    };

    public GravatarResource(String email) throws NoSuchAlgorithmException,
            MalformedURLException {
        super(makeURL(email, null, null, null));
    }

    public GravatarResource(
            String email, Integer size, Rating rating, Default def)
            throws NoSuchAlgorithmException, MalformedURLException {
        super(makeURL(email, size, rating, def));
    }

    public final static URL makeURL(
            String email, Integer size, Rating rating, Default def)
            throws NoSuchAlgorithmException, MalformedURLException {

        String url = BASE_URL;
        // Records whether the query string has been started, so each later parameter is joined
        // with "&" instead of "?".
        boolean hasParams = false;

        if (email == null)
            throw new IllegalArgumentException("Email can not be null");

        email = email.toLowerCase(Locale.ROOT).trim();

        MessageDigest digest = MessageDigest.getInstance("MD5");
        digest.update(email.getBytes());
        // Signum 1 keeps the digest non-negative, and %032x pads with leading zeros to 32 hex
        // digits, since BigInteger drops them.
        BigInteger hash = new BigInteger(1, digest.digest());
        String md5 = String.format("%1$032x", hash);
        url += md5 + ".jpg";

        if (size != null) {
            // Sizes above 512 throw before any parameter is appended.
            if (size > MAX_SIZE)
                throw new IllegalArgumentException("Maximum size is "
                        + MAX_SIZE);
            url += "?s=" + size;
            hasParams = true;
        }

        if (rating != null) {
            // For example, size 50 with rating X gives "?s=50&r=X", which the final lowercasing
            // turns into "r=x".
            url += (hasParams ? "&" : "?") + "r=" + rating;
            hasParams = true;
        }

        if (def != null) {
            // HTTP404 is written as "404"; the other defaults use the enum name, so WAVATAR yields
            // "d=WAVATAR", later lowercased.
            url += (hasParams ? "&" : "?")
                    + "d="
                    + (def == Default.HTTP404 ? "404" : def);
        }

        // Lowercasing the whole URL, including the enum names, means every parameter value is sent
        // in lowercase.
        url = url.toLowerCase(Locale.ROOT);

        return new URL(url);
    }

}
