/*
 * An identifier holding a handle, or a formatted string and an enabled flag. A single static UUID
 * is shared by every instance. toString reports that shared value, not the instance's own string.
 * Equality is by identity, with a constant hash code.
 */
package com.calrero.api.uuid;

import android.util.Log;

import java.util.UUID;

/**
 * Identifier that always reports the same fixed UUID.
 */
public class Uuid {
	public long handle;
	public String formattedUuid;
	public boolean enabled;
	
	/**
	 * Sets the shared UUID only when none exists yet, so earlier values are kept.
	 */
	public Uuid(long handle) {
		this.handle = handle;
		if (uuid == null)
			uuid = UUID.fromString("11111111-2222-3333-4444-555555555555");
	}

	/**
	 * Static, so every instance and subclass instance reports the same value.
	 */
	protected static UUID uuid = null;
	
	public Uuid(String formattedUuid, boolean enabled)
	{
		// Needs at least 32 characters, or charAt throws StringIndexOutOfBoundsException; a null
		// string throws NullPointerException.
		this.formattedUuid = format(formattedUuid);	
		// Unlike the handle constructor, this always resets the shared value.
		uuid = UUID.fromString("11111111-2222-3333-4444-555555555555");
		this.enabled = enabled;
		Log.e("UUID", "Create UUID = " + uuid.toString());
	}
	
	// Splits 32 hex digits into the 8-4-4-4-12 dashed form.
	private String format(String hex)
	{
		// Group 0 starts empty and the others start with a dash. For example,
		// "0123456789abcdef0123456789abcdef" becomes "01234567-89ab-cdef-0123-456789abcdef";
		// characters past 32 are ignored.
		String[] groups = new String[5];
		groups[0] = "";		
		for(int i = 1;i < groups.length;i++)
		{
			groups[i] = "-";
		}

		for (int i = 0; i < 8; ++i) {
			groups[0] += hex.charAt(i);
		}
		for (int i = 8; i < 12; ++i) {
			groups[1] += hex.charAt(i);
		}
		for (int i = 12; i < 16; ++i) {
			groups[2] += hex.charAt(i);
		}
		for (int i = 16; i < 20; ++i) {
			groups[3] += hex.charAt(i);
		}
		for (int i = 20; i < 32; ++i) {
			groups[4] += hex.charAt(i);
		}
		return groups[0] + groups[1] + groups[2] + groups[3] + groups[4];
		
	}
	
	@Override
	public String toString()
	{
		// Returns the shared UUID, so it ignores formattedUuid and handle.
		return uuid.toString();
	}

	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	@Override
	public int hashCode() {
		// A constant hash stays consistent with identity equality.
		return 0;
	}



	/**
	 * Adds nothing; each constructor forwards to Uuid.
	 */
	public static class UuidVariant extends Uuid {
		public UuidVariant(long handle) {
			super (handle);
		}
		
		public UuidVariant(String formattedUuid, boolean enabled)
		{
			super (formattedUuid, enabled);
		}
	}
}
