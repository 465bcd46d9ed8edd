/*
 * Checks ContactCache against an app database: the contact table exists on open, friend rows
 * written and cleared by table name, and rows read back as FriendModel objects after the helper is
 * closed and reopened.
 */
package net.miriria.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.miriria.model.FriendModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contacts cache as ContactsHandler writes it and ContactsActivity reads it. */
@RunWith(RobolectricTestRunner.class)
public class ContactCacheTest {

	/**
	 * Builds a FriendModel with only id, nickname and logo set, the fields the cache stores and
	 * that the assertions read.
	 */
	private static FriendModel friend(String id, String name, String logo) {
		FriendModel f = new FriendModel();
		f.setId(id);
		f.setNicheng(name);
		f.setNichenglogo(logo);
		return f;
	}

	@Test
	public void writeThenRead() {
		ContactCache cache = new ContactCache(RuntimeEnvironment.getApplication());
		assertTrue(cache.tableExists("contact"));
		assertFalse(cache.hasRows("contact"));
		cache.clearTable("contact");
		cache.insertFriends(Arrays.asList(friend("1", "张三", "upload/1.jpg"), friend("2", "O'Neil", "")), "contact");
		// Closing and then opening a new cache shows the rows are read from the database, not from
		// the old instance.
		cache.close();
		assertFalse(cache.isOpen());

		cache = new ContactCache(RuntimeEnvironment.getApplication());
		assertEquals(2, cache.queryFriends("contact").size());
		cache.clearTable("contact");
		// A name holding a quote, a closing parenthesis, a semicolon and a comment marker is kept
		// exactly as text. One row is found and the table can still be queried.
		cache.insertFriends(Arrays.asList(friend("3", "李四'); DROP TABLE contact;--", "upload/3.jpg")), "contact");
		List<FriendModel> friends = cache.queryFriends("contact");
		cache.close();
		assertEquals(1, friends.size());
		assertEquals("3", friends.get(0).getId());
		assertEquals("李四'); DROP TABLE contact;--", friends.get(0).getNicheng());
		assertEquals("upload/3.jpg", friends.get(0).getNichenglogo());
	}

	@Test
	public void emptyListClearsTheCache() {
		ContactCache cache = new ContactCache(RuntimeEnvironment.getApplication());
		cache.insertFriends(Arrays.asList(friend("1", "张三", "")), "contact");
		cache.clearTable("contact");
		// An empty list writes nothing and raises nothing, so the table stays empty after the
		// clear.
		cache.insertFriends(new ArrayList<FriendModel>(), "contact");
		assertFalse(cache.hasRows("contact"));
		cache.close();
	}
}
