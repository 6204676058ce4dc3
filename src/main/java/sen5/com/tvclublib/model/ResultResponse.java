/*
 * Reply model for a login call. An accepted login fills account and session, and a refused one
 * fills error. Fields are read with Gson and exposed through getters down to the session token,
 * the account login and the error detail message.
 */
package sen5.com.tvclublib.model;

import java.util.List;

public class ResultResponse {
	private static final String TAG = ResultResponse.class.getSimpleName();

	private Account account;
	private Session session;
	/**
	 * Present instead of account and session when the login is refused.
	 */
	private Error error;

	public Account getAccount() {
		return account;
	}

	public Session getSession() {
		return session;
	}

	/**
	 * A non-null result marks a refused login; the readable text is reached through
	 * getDetail().getMessage(), since code and message have no getters.
	 */
	public Error getError() {
		return error;
	}

	@Override
	public String toString() {
		return "LoginBean{" +
				"account=" + account +
				", session=" + session +
				", error=" + error +
				'}';
	}

	/**
	 * Error part of a refused reply: {"error":{"code":..,"message":..,"detail":{"message":..}}}.
	 */
	public static class Error {

		private int code;
		private String message;
		private Detail detail;

		/**
		 * null when the error carries no detail object, so check before calling getMessage.
		 */
		public Detail getDetail() {
			return detail;
		}

		@Override
		public String toString() {
			return "ErrorBean{" +
					"code=" + code +
					", message='" + message + '\'' +
					", detail=" + detail +
					'}';
		}

		public static class Detail {

			private String message;

			public String getMessage() {
				return message;
			}

			@Override
			public String toString() {
				return "DetailBean{" +
						"message='" + message + '\'' +
						'}';
			}
		}
	}

	/**
	 * Only token has a getter; expire and now appear only in toString.
	 */
	public static class Session {

		private String token;
		private int expire;
		private int now;

		public String getToken() {
			return token;
		}

		@Override
		public String toString() {
			return "SessionBean{" +
					"token='" + token + '\'' +
					", expire=" + expire +
					", now=" + now +
					'}';
		}
	}

	/**
	 * services is typed List<Object>, so Gson fills it with generic maps, lists, strings or
	 * numbers rather than typed objects.
	 */
	public static class Account {

		private Info info;
		private Options options;
		private Settings settings;
		private List<Object> services;

		public Info getInfo() {
			return info;
		}

		@Override
		public String toString() {
			return "AccountBean{" +
					"info=" + info +
					", options=" + options +
					", settings=" + settings +
					", services=" + services +
					'}';
		}

		/**
		 * No getters; the snake_case labels in toString are output text only and do not set the
		 * JSON keys.
		 */
		public static class Settings {

			private int serverId;
			private String serverName;
			private String tzName;
			private String tzGmt;

			@Override
			public String toString() {

				return "SettingsBean{" +
						"server_id=" + serverId +
						", server_name='" + serverName + '\'' +
						", tz_name='" + tzName + '\'' +
						", tz_gmt='" + tzGmt + '\'' +
						'}';
			}
		}

		public static class Options {

			private int archive;

			@Override
			public String toString() {
				return "OptionsBean{" +
						"archive=" + archive +
						'}';
			}
		}

		/**
		 * Only login is exposed; mail and name are readable only through toString.
		 */
		public static class Info {
			private String login;
			private String mail;
			private String name;

			public String getLogin() {
				return login;
			}

			@Override
			public String toString() {
				return "InfoBean{" +
						"login='" + login + '\'' +
						", mail='" + mail + '\'' +
						", name='" + name + '\'' +
						'}';
			}
		}
	}
}
