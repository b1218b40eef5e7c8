/*
 * Names each backend environment the app can target and holds its base URL, and every URL ends in
 * a slash. The url is a var, so a change to one constant is seen everywhere that constant is used.
 */
package com.brarizo.sejasa.customerapp.core.utils

enum class PointingTo(var url:String) {
    PRODUCTION("https://www.servicehub.example/"),

     STAGING("https://beta.servicehub.example/"),

     SANDBOX_1("https://env1.servicehub.example/"),
     SANDBOX_2("https://env2.servicehub.example/"),
     SANDBOX_3("https://env3.servicehub.example/"),
     SANDBOX_4("https://env4.servicehub.example/"),
     SANDBOX_5("https://env5.servicehub.example/"),
     SANDBOX_6("https://env6.servicehub.example/"),
     SANDBOX_7("https://env7.servicehub.example/"),
     SANDBOX_8("https://env8.servicehub.example/"),
     SANDBOX_9("https://env9.servicehub.example/"),
     NGROK("https://devtunnel.example/"),
     NGROK_AP("https://devtunnel-ap.example/"),
        NGROK_2("https://devtunnel-2.example/"),
    COMETCHAT("https://.api-US.cometchat.io/v3/"),
    EMULATOR("http://10.0.2.2/")
}
