/*
 * Narrows the envelope to list replies: data is a ListData whose list field holds the JSON list,
 * so callers read getData().getList().
 */
package com.example.sdk2.http.bean;

import java.util.List;

/**
 * The same envelope for list results: data holds the list.
 */
public class NetResponseObjectArray<T> extends NetResponseObject<NetResponseObjectArray.ListData<T>> {

    public static class ListData<T> {
        public List<T> list;

        public List<T> getList() {
            return list;
        }

        public void setList(List<T> list) {
            this.list = list;
        }
    }
}
