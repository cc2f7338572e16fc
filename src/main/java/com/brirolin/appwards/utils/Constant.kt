/*
 * Top-level string constants: two WSDL endpoint addresses on port 443, followed by plain string
 * keys whose value is each key's own name.
 */
package com.brirolin.appwards.utils

/**
 * Test endpoint; BASE_URL_SYLAVEX below is the production one.
 */
const val BASE_TEST_URL_SYLAVEX  = "https://qualif.sylavex.com:443/nepweb/ws?wsdl"
const val BASE_URL_SYLAVEX = "https://nepsa1.sylavex.com:443/nepweb135/trx?wsdl"
const val SYLAVEX_LOGING= "SYLAVEX_LOGING"
const val SYLAVEX_SHARED_PREF= "SYLAVEX_SHARED_PREF"
const val CONFIGURE_PREF= "CONFIGURE_PREF"
const val APPWARDS_CONFIGURE_PREF= "APPWARDS_CONFIGURE_PREF"
const val DIVISION= "DIVISION"
const val SUBSTRACTION= "SUBSTRACTION"
const val BILL_ORDER= "BILL_ORDER"
