package com.jalrovik.keyparams;

public final class DefaultParams implements com.jalrovik.cipherparams.ParamsSpec {
}
