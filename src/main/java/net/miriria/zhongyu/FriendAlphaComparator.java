/*
 * Orders friends by the first letter stored in FriendModel for ContactsActivity's list. "#" sorts
 * before every other letter, "@" sorts after every other letter, and all other letters compare as
 * plain strings.
 */
package net.miriria.zhongyu;

import java.util.Comparator;

import net.miriria.model.FriendModel;

class FriendAlphaComparator implements Comparator {
	final ContactsActivity activity;
	FriendAlphaComparator(ContactsActivity activity)
	{
		this.activity=activity;
	}
	
	/**
	 * e.g. ("#", "A") gives -1, ("A", "@") gives -1, ("@", "B") gives 1, ("#", "@") gives -1, and
	 * ("B", "C") gives String.compareTo's negative result.
	 */
	public int compareFriends(FriendModel obj1, FriendModel obj2) {
		// 实现字符串的比较
		return obj1.getFirstAlpha().equals(obj2.getFirstAlpha()) ? 0
				: obj1.getFirstAlpha().equals("#") || obj2.getFirstAlpha().equals("@") ? -1
				: obj1.getFirstAlpha().equals("@") || obj2.getFirstAlpha().equals("#") ? 1
						: obj1.getFirstAlpha().compareTo(obj2.getFirstAlpha());
	}
	@Override
	public int compare(Object lhs, Object rhs) {
		// Casts without checks, so the sorted list must hold only FriendModel objects.
		return compareFriends((FriendModel)lhs,(FriendModel)rhs);
	}
}
