/*
 * Demo Vaadin application with one text field and four embedded images. Each time the field's
 * value changes, the listener builds four GravatarResources with different options and sets them
 * as image sources. If building any of them throws, a warning notification shows the exception's
 * message instead.
 */
package org.vaadin.gravatar;

import com.vaadin.Application;
import com.vaadin.data.Property;
import com.vaadin.ui.Embedded;
import com.vaadin.ui.TextField;
import com.vaadin.ui.Window;

public class GravatarResourceDemo extends Application {

    public void init() {
        setMainWindow(new MyWindow());
    }

    class MyWindow extends Window {

        MyWindow() {

            super("GravatarResource Demo");

            final Embedded avatar1 = new Embedded();
            final Embedded avatar2 = new Embedded();
            final Embedded avatar3 = new Embedded();
            final Embedded avatar4 = new Embedded();

            final TextField tf = new TextField();
            // Immediate mode sends each value change to the server right away, so the listener
            // fires without a separate submit action.
            tf.setImmediate(true);
            tf.setInputPrompt("email");
            tf.addListener(new Property.ValueChangeListener() {

                public void valueChange(Property.ValueChangeEvent event) {

                    try {
                        GravatarResource resource = new GravatarResource(
                                tf.getValue() + "");
                        avatar1.setSource(resource);
                        avatar1.setType(Embedded.TYPE_IMAGE);

                        // Only the size is given, so the URL ends in ".jpg?s=50".
                        resource = new GravatarResource(
                                tf.getValue() + "", 50, null, null);
                        avatar2.setSource(resource);
                        avatar2.setType(Embedded.TYPE_IMAGE);

                        resource = new GravatarResource(
                                tf.getValue() + "", null, GravatarResource.Rating.X, null);
                        avatar3.setSource(resource);
                        avatar3.setType(Embedded.TYPE_IMAGE);

                        // This avatar ignores the typed text and always uses the fixed address
                        // "nosuch" with the wavatar default, so its URL never changes.
                        resource = new GravatarResource(
                                "nosuch", null, null, GravatarResource.Default.WAVATAR);
                        avatar4.setSource(resource);
                        avatar4.setType(Embedded.TYPE_IMAGE);

                    } catch (Exception e) {
                        // Catches NoSuchAlgorithmException, MalformedURLException and the
                        // IllegalArgumentException from makeURL alike.
                        getWindow().showNotification("Ouch!", e.getMessage(),
                                                     Window.Notification.TYPE_WARNING_MESSAGE);
                    }
                }
            });

            // The field is added first, followed by avatars one to four in order.
            addComponent(tf);
            addComponent(avatar1);
            addComponent(avatar2);
            addComponent(avatar3);
            addComponent(avatar4);
        }
    }

}
