/*
 * Drives the demo application without a browser: it initialises the demo, takes the text field and
 * the four image components that follow it in the main window, types two addresses and checks
 * after each that every image shows the expected avatar URL.
 */
package org.vaadin.gravatar;

import static org.junit.Assert.assertEquals;

import com.vaadin.terminal.ExternalResource;
import com.vaadin.ui.Component;
import com.vaadin.ui.Embedded;
import com.vaadin.ui.TextField;

import java.util.Collections;
import java.util.Iterator;

import org.junit.Test;

public class GravatarResourceDemoTest {

    @Test
    public void typedAddressShowsFourAvatars() {
        GravatarResourceDemo demo = new GravatarResourceDemo();
        demo.init();
        Iterator<Component> components = demo.getMainWindow()
                .getComponentIterator();
        // The casts assume the field comes first and is followed by exactly four Embedded
        // components, so reordering the demo layout breaks this test.
        TextField field = (TextField) components.next();
        Embedded[] avatars = new Embedded[4];
        for (int i = 0; i < avatars.length; i++) {
            avatars[i] = (Embedded) components.next();
        }

        type(field, "someone@example.com");
        String someone = GravatarResource.BASE_URL
                + "16d113840f999444259f73bac9ab8b10.jpg";
        // The fourth avatar expects the same URL for both typed addresses, so it must not follow
        // the field.
        String nosuch = GravatarResource.BASE_URL
                + "9346628ed5aebbb048294851b8aa5452.jpg?d=wavatar";
        assertAvatars(avatars, someone, someone + "?s=50", someone + "?r=x",
                nosuch);

        type(field, "user52@example.com");
        String user52 = GravatarResource.BASE_URL
                + "04efe7524fa1385477c84722198123dd.jpg";
        assertAvatars(avatars, user52, user52 + "?s=50", user52 + "?r=x",
                nosuch);
    }

    // The terminal hands a typed value to the field as its "text" variable.
    private static void type(TextField field, String text) {
        // Going through changeVariables rather than setValue exercises the same path as user
        // input.
        field.changeVariables(null,
                Collections.<String, Object> singletonMap("text", text));
    }

    /**
     * Only as many avatars are checked as URLs are given; each must be an image whose source is an
     * ExternalResource.
     */
    private static void assertAvatars(Embedded[] avatars, String... urls) {
        for (int i = 0; i < urls.length; i++) {
            assertEquals(Embedded.TYPE_IMAGE, avatars[i].getType());
            assertEquals(urls[i],
                    ((ExternalResource) avatars[i].getSource()).getURL());
        }
    }
}
