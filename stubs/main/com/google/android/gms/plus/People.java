package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google+'s people API: the current person is the signed-in account, with the picture
 * URL the service holds for it in {@code pictures} (none if not set), and the people in its circles
 * are the ones the service holds in {@code circles}, loaded a page at a time.
 */
public class People {
    public static final int PAGE_SIZE = 20;
    public final List<Person> circles = new ArrayList<Person>();
    /** Each account's picture URL, by account name; the games player has the same picture. */
    public final Map<String, String> pictures = new HashMap<String, String>();

    public Person a(GoogleApiClient client) {
        String name = client.getAccount().name;
        return new Person(name, name, pictures.get(name));
    }

    /** The page of the circles from pageToken (the index of its first person; null for the first). */
    public PendingResult<LoadPeopleResult> a(GoogleApiClient client, String pageToken) {
        client.getAccount();
        int from = pageToken == null ? 0 : Integer.parseInt(pageToken);
        int to = Math.min(from + PAGE_SIZE, circles.size());
        return result(circles.subList(from, to), to < circles.size() ? String.valueOf(to) : null);
    }

    public PendingResult<LoadPeopleResult> a(GoogleApiClient client, String[] ids) {
        client.getAccount();
        List<Person> found = new ArrayList<Person>();
        for (Person person : circles) {
            if (Arrays.asList(ids).contains(person.x())) {
                found.add(person);
            }
        }
        return result(found, null);
    }

    private static PendingResult<LoadPeopleResult> result(final List<Person> people, final String nextPageToken) {
        return new PendingResult<LoadPeopleResult>(new LoadPeopleResult() {
            public Status a() {
                // Always success, unlike Google+, whose load can fail.
                return new Status(0);
            }

            public PersonBuffer c() {
                return new PersonBuffer(people);
            }

            public String d() {
                return nextPageToken;
            }
        });
    }

    public interface LoadPeopleResult {
        Status a();

        PersonBuffer c();

        String d();
    }
}
