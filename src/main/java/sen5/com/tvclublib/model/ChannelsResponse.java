/*
 * Reply model for the channel list of one group. Each Channel entry pairs a ChannelInfo (id, name,
 * groups, protected flag, records) with an EpgInfo (text, start, end). The info and session parts
 * use classes that declare no fields. Values come from Gson or from the setters. Only the channel
 * list and each channel's info have getters.
 */
package sen5.com.tvclublib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChannelsResponse {
	private static final String TAG = ChannelsResponse.class.getSimpleName();
	private ChannelsInfo info;
	private Session session;
	private List<Channel> channels;

	/**
	 * Gson leaves a missing channels key as null, so callers should expect null as well as an
	 * empty list.
	 */
	public List<Channel> getChannels() {
		return channels;
	}

	public void setChannels(List<Channel> channels) {
		this.channels = channels;
	}

	public void setInfo(ChannelsInfo info) {
		this.info = info;
	}


	public void setSession(Session session) {
		this.session = session;
	}

	public static class Channel {


		private ChannelInfo info;
		private EpgInfo epg;

		public ChannelInfo getInfo() {
			return info;
		}

		public void setEpg(EpgInfo epg) {
			this.epg = epg;
		}

		public void setInfo(ChannelInfo info) {
			this.info = info;
		}

		@Override
		public String toString() {
			return "ChannelsBean{" +
					"info=" + info +
					", epg=" + epg +
					'}';
		}

		public static class EpgInfo {

			private String text;
			private int start;
			private int end;

			@Override
			public String toString() {
				return "EpgBean{" +
						"text='" + text + '\'' +
						", start=" + start +
						", end=" + end +
						'}';
			}
		}

		public static class ChannelInfo {
			private int id;
			private String name;
			private int groups;
			/**
			 * The JSON key protected is a Java keyword, so it is bound to protectedFlag.
			 */
			@SerializedName("protected")
			private int protectedFlag;
			private int records;

			public int getId() {
				return id;
			}

			public String getName() {
				return name;
			}

			@Override
			public String toString() {
				return "InfoBeanX{" +
						"id=" + id +
						", name='" + name + '\'' +
						", groups=" + groups +
						", protectedX=" + protectedFlag +
						", records=" + records +
						'}';
			}
		}
	}

	/**
	 * Declares no fields, so Gson skips whatever the reply puts under session and keeps only an
	 * empty object; the same holds for ChannelsInfo.
	 */
	public static class Session {
	}

	public static class ChannelsInfo {
	}
}
