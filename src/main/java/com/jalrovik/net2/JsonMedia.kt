package com.jalrovik.net2

import com.jalrovik.o50.m

class JsonMedia {
    companion object {
        @JvmField
        val jsonMediaType = m.b("application/json; charset=UTF-8")
    }
}
