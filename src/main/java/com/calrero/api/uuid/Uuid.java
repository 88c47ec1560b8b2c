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
	
	public Uuid(long handle) {
		this.handle = handle;
		if (uuid == null)
			uuid = UUID.fromString("11111111-2222-3333-4444-555555555555");
	}

	/**
	 * Shared by every instance. The handle constructor sets it only while it is still null, and
	 * the string constructor always reassigns it to the same fixed value.
	 */
	protected static UUID uuid = null;
	
	public Uuid(String formattedUuid, boolean enabled)
	{
		this.formattedUuid = toString(formattedUuid);	
		uuid = UUID.fromString("11111111-2222-3333-4444-555555555555");
		this.enabled = enabled;
		Log.e("UUID", "Create UUID = " + uuid.toString());
	}
	
	// Splits 32 hex digits into the 8-4-4-4-12 dashed form.
	private String toString(String uuid)
	{
		// Example: "0123456789abcdef0123456789abcdef" becomes
		// "01234567-89ab-cdef-0123-456789abcdef". Input shorter than 32 characters throws
		// StringIndexOutOfBoundsException, and characters past the 32nd are dropped.
		String[] uuidString = new String[5];
		uuidString[0] = "";		
		for(int i = 1;i < uuidString.length;i++)
		{
			uuidString[i] = "-";
		}

		for (int i = 0; i < 8; ++i) {
			uuidString[0] += uuid.charAt(i);
		}
		for (int i = 8; i < 12; ++i) {
			uuidString[1] += uuid.charAt(i);
		}
		for (int i = 12; i < 16; ++i) {
			uuidString[2] += uuid.charAt(i);
		}
		for (int i = 16; i < 20; ++i) {
			uuidString[3] += uuid.charAt(i);
		}
		for (int i = 20; i < 32; ++i) {
			uuidString[4] += uuid.charAt(i);
		}
		String ret = uuidString[0] + uuidString[1] + uuidString[2] + uuidString[3] + uuidString[4];
		
		return ret;
		
	}
	
	@Override
	public String toString()
	{
		// Reports the shared static value, not formattedUuid.
		return uuid.toString();
	}

	@Override
	public boolean equals(Object other) {
		return this == other;
	}

	@Override
	public int hashCode() {
		return 0;
	}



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
