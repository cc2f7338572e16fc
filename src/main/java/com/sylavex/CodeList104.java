package com.sylavex;

import com.sylavex.allpos.controller.AllPosClient;

import java.util.ArrayList;

public final class CodeList104 extends ArrayList<Integer> {

    private AllPosClient client;

    /**
     * Creates a code list containing 104.
     *
     * @param client
     */
    public CodeList104(AllPosClient client) {
        // The list starts with the single element 104.
        this.add(104);
    }
}
