/*
 * Reply model for the group list, filled by Gson. Each Group holds an id, Russian and English
 * names and a count. The name_ru and name_en keys map onto camel-case fields.
 */
package sen5.com.tvclublib.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PayloadResponse {
	private static final String TAG = PayloadResponse.class.getSimpleName();
	private List<Group> groups;

	/**
	 * null if the reply has no groups key.
	 */
	public List<Group> getGroups() {
		return groups;
	}

	public static class Group {

		private int id;
		@SerializedName("name_ru")
		private String nameRu;
		@SerializedName("name_en")
		private String nameEn;
		private int count;

		public int getId() {
			return id;
		}

		public String getNameEn() {
			return nameEn;
		}

		@Override
		public String toString() {
			return "GroupsBean{" +
					"id=" + id +
					", name_ru='" + nameRu + '\'' +
					", name_en='" + nameEn + '\'' +
					", count=" + count +
					'}';
		}
	}
}
