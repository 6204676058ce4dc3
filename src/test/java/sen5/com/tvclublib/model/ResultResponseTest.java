package sen5.com.tvclublib.model;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

public class ResultResponseTest {

    @Test
    public void loginReplyGivesSessionTokenAndAccount() {
        String reply = "{\"account\":{\"info\":{\"login\":\"demo\",\"mail\":\"d@example.org\",\"name\":\"Demo\"},"
                + "\"options\":{\"archive\":1},\"services\":[{\"id\":1}]},"
                + "\"session\":{\"token\":\"abc123\",\"expire\":100,\"now\":50}}";
        ResultResponse result = new Gson().fromJson(reply, ResultResponse.class);
        assertEquals("abc123", result.getSession().getToken());
        assertEquals("demo", result.getAccount().getInfo().getLogin());
    }
}
