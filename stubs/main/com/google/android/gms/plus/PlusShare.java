package com.google.android.gms.plus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.plus.model.people.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google+'s share builder, which is not on this device: builds a plain send intent
 * with the text, type, image, link, call to action and recipients as extras.
 */
public final class PlusShare {
    private PlusShare() {
    }

    public static Person createPerson(String id, String displayName) {
        return new Person(id, displayName, null);
    }

    public static final class Builder {
        private final Intent intent = new Intent(Intent.ACTION_SEND);

        public Builder(Activity activity) {
        }

        public Builder a(CharSequence text) {
            intent.putExtra(Intent.EXTRA_TEXT, text);
            return this;
        }

        public Builder a(String type) {
            intent.setType(type);
            return this;
        }

        public Builder a(Uri stream) {
            intent.putExtra(Intent.EXTRA_STREAM, stream);
            return this;
        }

        public Builder b(Uri contentUrl) {
            intent.putExtra("content_url", contentUrl);
            return this;
        }

        public Builder b(String contentDeepLinkId) {
            intent.putExtra("content_deep_link_id", contentDeepLinkId);
            return this;
        }

        public Builder a(String label, Uri uri, String deepLinkId) {
            intent.putExtra("call_to_action_label", label).putExtra("call_to_action_url", uri)
                    .putExtra("call_to_action_deep_link_id", deepLinkId);
            return this;
        }

        /**
         * This stub ignores the sender and puts only the recipients' ids into the intent, unlike
         * the real builder, which also uses the sender.
         */
        public Builder a(Person sender, List<Person> recipients) {
            ArrayList<String> ids = new ArrayList<String>();
            for (Person person : recipients) {
                ids.add(person.x());
            }
            intent.putStringArrayListExtra("recipient_ids", ids);
            return this;
        }

        public Intent a() {
            return intent;
        }
    }
}
