package com.google.android.gms.plus.model.people;

/** Stand-in for a Google+ person: an id, a display name and maybe an image's URL. */
public class Person {
    private final String id;
    private final String name;
    private final String imageUrl;

    public Person(String id, String name, String imageUrl) {
        this.id = id;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String x() {
        return id;
    }

    public String t() {
        return name;
    }

    public boolean A() {
        return imageUrl != null;
    }

    public Image z() {
        return new Image(imageUrl);
    }

    public static class Image {
        private final String url;

        Image(String url) {
            this.url = url;
        }

        public boolean g() {
            return url != null;
        }

        public String f() {
            return url;
        }
    }
}
