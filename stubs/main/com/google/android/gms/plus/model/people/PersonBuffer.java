package com.google.android.gms.plus.model.people;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Stand-in for Google+'s buffer of loaded people: count, iterate, release. */
public class PersonBuffer implements Iterable<Person> {
    private final List<Person> people;

    public PersonBuffer(List<Person> people) {
        this.people = new ArrayList<Person>(people);
    }

    public int c() {
        return people.size();
    }

    public void d() {
        people.clear();
    }

    public Iterator<Person> iterator() {
        return people.iterator();
    }
}
