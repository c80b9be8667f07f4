/*
 * Defines small wire messages: key-value pairs, labeled byte attachments, named folders of
 * key-value pairs, and a bundle of folders and extras. Each decodes with the same tag loop, where
 * tag 0 ends the input and unknown fields are skipped. A failure becomes
 * ParseException.invalidProtocol or a false return, depending on nullable. Folder and Bundle2 can
 * only be read, while Attachment and KeyValue can also be written and sized, and both reject an
 * empty label or key when reading, writing or sizing.
 */
package clear.sdk;

import android.text.TextUtils;

import clear.sdk.MessageCodec.ByteString2;
import clear.sdk.MessageCodec.Message2;
import clear.sdk.MessageCodec.ParseException;
import clear.sdk.MessageCodec.CodedReader;
import clear.sdk.MessageCodec.CodedWriter;

import java.util.LinkedList;
import java.util.List;

public class Messages
{
	public static class Bundle2 implements Message2
	{
		public List<Folder> items;
		public List<KeyValue> extras;
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			if (!nullable || input != null) {
				try {
					// Both lists are recreated as empty LinkedLists at the start of each parse, so
					// nothing carries over from an earlier read.
					items = new LinkedList<Folder>();
					extras = new LinkedList<KeyValue>();
					for (boolean done = false; !done;) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									done = true;
								}
								break;
							}
							case 1: {
								Folder item = new Folder();
								input.readMessage(item);
								items.add(item);
								break;
							}
							case 2: {
								KeyValue item = new KeyValue();
								input.readMessage(item);
								extras.add(item);
								break;
							}
							default: {
								input.skipField(tag);
							}
						}
					}
				} catch (Exception ex) {
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}

				return true;
			}
			return false;
		}
		/**
		 * Writing and sizing are not supported: writeTo reports false and computeSize throws
		 * ParseException.unsupported.
		 */
		@Override
		public boolean writeTo(CodedWriter output)
		{
			return false;
		}
		@Override
		public int computeSize()
				throws Exception
		{
			throw ParseException.unsupported();
		}
	}
	public static class Folder implements Message2
	{
		public String name;
		public List<KeyValue> children;
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			if (!nullable || input != null) {
				try {
					// The children list restarts empty on each parse; field 2 entries are appended
					// in arrival order.
					children = new LinkedList<KeyValue>();
					for (boolean done = false; !done;) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									done = true;
								}
								break;
							}
							case 1: {
								name = input.readString();
								break;
							}
							case 2: {
								KeyValue item = new KeyValue();
								input.readMessage(item);
								children.add(item);
								break;
							}
							default: {
								input.skipField(tag);
							}
						}
					}
					// Checked after the loop, so field order does not matter; a missing or empty
					// name fails the folder.
					if (TextUtils.isEmpty(name)) {
						throw ParseException.invalidProtocol();
					}
				} catch (Exception ex) {
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}

				return true;
			}
			return false;
		}
		/**
		 * Read-only, like Bundle2.
		 */
		@Override
		public boolean writeTo(CodedWriter output)
		{
			return false;
		}
		@Override
		public int computeSize()
				throws Exception
		{
			throw ParseException.unsupported();
		}
	}
	/**
	 * A required label with optional raw bytes. CacheSnapshot uses it to carry an encoded
	 * ThumbnailRef under its label.
	 */
	public static class Attachment implements Message2
	{
		public String label;
		public ByteString2 data;
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			if (!nullable || input != null) {
				try {
					for (boolean done = false; !done;) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									done = true;
								}
								break;
							}
							case 1: {
								label = input.readString();
								break;
							}
							case 2: {
								data = input.readBytes();
								break;
							}
							default: {
								input.skipField(tag);
							}
						}
					}
					// The label is required, while data may be absent and then stays as it was.
					if (TextUtils.isEmpty(label)) {
						throw ParseException.invalidProtocol();
					}
				} catch (Exception ex) {
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}

				return true;
			}
			return false;
		}
		@Override
		public boolean writeTo(CodedWriter output)
		{
			try {
				// Refusing an empty label on write keeps the output acceptable to mergeFrom, which
				// would reject it.
				if (TextUtils.isEmpty(label)) {
					throw ParseException.invalidProtocol();
				}
				output.writeString(1, label);
				if (data != null) {
					output.writeBytes(2, data);
				}
			} catch (Exception ex) {
				return false;
			}
			return true;
		}
		@Override
		public int computeSize()
				throws Exception
		{
			// Throws rather than returning a size for an empty label, matching writeTo's refusal.
			if (TextUtils.isEmpty(label)) {
				throw ParseException.invalidProtocol();
			}
			int n = 0;
			n += CodedWriter.computeStringSize(1, label);
			n += CodedWriter.computeBytesSize(2, data);
			return n;
		}
	}
	public static class KeyValue implements Message2
	{
		public String key;
		public String value;
		@Override
		public boolean mergeFrom(CodedReader input, boolean nullable)
					throws Exception
		{
			if (!nullable || input != null) {
				try {
					for (boolean done = false; !done;) {
						int tag = input.readTag();
						switch (CodedReader.getTagFieldNumber(tag)) {
							case 0: {
								if (tag == 0) {
									done = true;
								}
								break;
							}
							case 1: {
								key = input.readString();
								break;
							}
							case 2: {
								value = input.readString();
								break;
							}
							default: {
								input.skipField(tag);
							}
						}
					}
					// The key must be non-empty and the value present; an empty value string is
					// accepted.
					if (TextUtils.isEmpty(key) || value == null) {
						throw ParseException.invalidProtocol();
					}
				} catch (Exception ex) {
					if (!nullable) {
						throw ParseException.invalidProtocol();
					}
					return false;
				}

				return true;
			}
			return false;
		}
		@Override
		public boolean writeTo(CodedWriter output)
		{
			try {
				if (TextUtils.isEmpty(key)) {
					throw ParseException.invalidProtocol();
				}
				output.writeString(1, key);
				if (value != null) {
					output.writeString(2, value);
				} else {
					// A null value is written as an empty string, so field 2 is always emitted and
					// the pair passes the value check when read back.
					output.writeString(2, "");
				}
			} catch (Exception ex) {
				return false;
			}
			return true;
		}
		@Override
		public int computeSize()
				throws Exception
		{
			if (TextUtils.isEmpty(key)) {
				throw ParseException.invalidProtocol();
			}
			int n = 0;
			n += CodedWriter.computeStringSize(1, key);
			// Sizes the empty string for a null value, the same substitution writeTo makes.
			n += CodedWriter.computeStringSize(2, value != null ? value : "");
			return n;
		}
	}
}
