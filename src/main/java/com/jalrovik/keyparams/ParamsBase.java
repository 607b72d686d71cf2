package com.jalrovik.keyparams;

public class ParamsBase extends com.jalrovik.keyspec.SpecBase {
    protected ParamsBase() {
        super(false);
    }
}
