/*
 * Holds a reply with a text string and a JsBean carrying two strings, random and token; setters
 * store values as given and getters return them.
 */
package nes.stalker.bean;

public class LoginTokenBean
{
    private static final String TAG = LoginTokenBean.class.getSimpleName();
    private JsBean js;
    private String text;

    public JsBean getJs()
    {
        return js;
    }

    public String getText()
    {
        return text;
    }

    public void setJs(JsBean js)
    {
        this.js = js;
    }

    public void setText(String text)
    {
        this.text = text;
    }

    /**
     * Has no toString, unlike the channel beans, so printing it shows Object's default
     * class-name-and-hash form.
     */
    public static class JsBean
    {
        private String random;
        private String token;

        public String getRandom()
        {
            return random;
        }

        public String getToken()
        {
            return token;
        }

        public void setRandom(String random)
        {
            this.random = random;
        }

        public void setToken(String token)
        {
            this.token = token;
        }
    }
}
