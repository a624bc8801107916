/*
 * Checks how GravatarResource builds avatar URLs from an address plus optional size, rating and
 * default. The address is trimmed and lower-cased first, set parameters are appended in size,
 * rating, default order with lower-case values, and a null address or a size above 512 is refused.
 */
package org.vaadin.gravatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class GravatarResourceTest {

    private static final String SOMEONE = GravatarResource.BASE_URL
            + "16d113840f999444259f73bac9ab8b10.jpg";

    @Test
    public void urlIsTheAvatarOfTheTrimmedLowerCaseAddress() throws Exception {
        // The static makeURL and a constructed resource's getURL must give the same URL for the
        // same input.
        assertEquals(SOMEONE, GravatarResource.makeURL(" Someone@Example.com ",
                null, null, null).toString());
        assertEquals(SOMEONE,
                new GravatarResource(" Someone@Example.com ").getURL());
    }

    @Test
    public void parametersAreJoinedInLowerCase() throws Exception {
        assertEquals(SOMEONE + "?s=80&r=pg&d=404", new GravatarResource(
                "someone@example.com", 80, GravatarResource.Rating.PG,
                GravatarResource.Default.HTTP404).getURL());
        // A null size is left out of the query rather than written as empty.
        assertEquals(SOMEONE + "?r=g&d=wavatar", GravatarResource.makeURL(
                "someone@example.com", null, GravatarResource.Rating.G,
                GravatarResource.Default.WAVATAR).toString());
    }

    @Test
    public void hashKeepsItsLeadingZero() throws Exception {
        // The expected hex begins with 0, so the hash formatting must pad rather than drop leading
        // zeros.
        assertEquals(GravatarResource.BASE_URL
                + "04efe7524fa1385477c84722198123dd.jpg", GravatarResource
                .makeURL("user52@example.com", null, null, null).toString());
    }

    @Test
    public void nullAddressAndTooLargeSizeAreRefused() throws Exception {
        // A valid size of 1 isolates the null-address check as the cause.
        assertRefused(null, 1, "Email can not be null");
        assertRefused("someone@example.com", 513, "Maximum size is 512");
        // 512 itself is accepted, fixing the boundary just below the refused 513.
        assertEquals(SOMEONE + "?s=512", GravatarResource.makeURL(
                "someone@example.com", 512, null, null).toString());
    }

    private static void assertRefused(String email, Integer size,
            String message) throws Exception {
        try {
            GravatarResource.makeURL(email, size, null, null);
            // Reached only when no exception was thrown; other exception types propagate and fail
            // the test as errors.
            fail("No exception for " + email + " at size " + size);
        } catch (IllegalArgumentException e) {
            assertEquals(message, e.getMessage());
        }
    }
}
