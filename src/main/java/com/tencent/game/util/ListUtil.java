/*
 * Generic list helpers plus two ways of comparing ChatMessage lists. Both comparisons key a
 * message by its id when that is non-zero and otherwise by its content's message id. Each indexes
 * the longer list in an insertion-ordered map and then walks the shorter list against it.
 */
package com.tencent.game.util;

import com.tencent.game.chat.entity.ChatMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ListUtil {

    /**
     * Keeps the first of each set of equal elements in encounter order; the contains check makes
     * this quadratic in the list size.
     */
    public static <T> List<T> distinct(List<T> list){
        List<T> dupl = new ArrayList<>();
        for (T t : list) {
            if(!dupl.contains(t)){
                dupl.add(t);
            }
        }
        return dupl;
    }

    public static <T> boolean equalsList(List<T> oneList, List<T> otherList){
        if(oneList.size()!=otherList.size()){
            return false;
        }
        // Order is ignored and duplicates are not counted. For example, [a, a, b] and [a, b, b]
        // have the same size and each contains the other's elements, so they compare equal.
        return oneList.containsAll(otherList);
    }

    public static List<String> mapKey2List(Map<String,?> data){
        List<String> list = new ArrayList<>();
        // A null or empty map gives an empty list; otherwise the keys follow the map's own
        // iteration order.
        if(data!=null&&data.size()>0){
            for (Map.Entry<String,?> entry : data.entrySet()){
                String key = entry.getKey();
                list.add(key);
            }
        }
        return list;
    }

    /**
     * Returns every message of the longer list, followed by those of the shorter list whose key is
     * absent from it. For keys [1, 2, 3] and [2, 4], the result is 1, 2, 3, 4.
     */
    public static List<ChatMessage> getListDiffrent(List<ChatMessage> list1,
                                             List<ChatMessage> list2) {
        List<ChatMessage> different= new ArrayList<>();
        // When the sizes are equal, list1 is treated as the longer list.
        List<ChatMessage> max = list1, min = list2;
        if (list2.size() > list1.size()) {
            max = list2;
            min = list1;
        }
        Map<String, Integer> maxMap = new LinkedHashMap<>();
        for (ChatMessage m : max) {
            maxMap.put(m.getId()!=0?String.valueOf(m.getId()):m.getContent().getMessageId(), 1);
            different.add(m);
        }

        for (ChatMessage m : min) {
            Integer flag=maxMap.get(m.getId()!=0?String.valueOf(m.getId()):m.getContent().getMessageId());

            if(flag!=null){
                maxMap.put(m.getId()!=0?String.valueOf(m.getId()):m.getContent().getMessageId(), 2);
                continue;
            }else{
                different.add(m);
            }
        }


        return different;
    }


    /**
     * Returns only the unmatched messages from both sides: those of the shorter list first, then
     * those of the longer list. For keys [1, 2, 3] and [2, 4], the result is 4, then 1 and 3.
     * Messages of the longer list that share a key count once, as the last one with that key.
     */
    public static List<ChatMessage> getListDiffrent1(List<ChatMessage> list1,
                                             List<ChatMessage> list2) {
        List<ChatMessage> different= new ArrayList<>();
        List<ChatMessage> max = list1, min = list2;
        if (list2.size() > list1.size()) {
            max = list2;
            min = list1;
        }
        Map<String, Integer> maxMap = new LinkedHashMap<>();
        Map<String, ChatMessage> maxMap1 = new LinkedHashMap<>();
        for (ChatMessage m : max) {
            maxMap.put(m.getId()!=0?String.valueOf(m.getId()):m.getContent().getMessageId(), 1);
            maxMap1.put(m.getId()!=0?String.valueOf(m.getId()):m.getContent().getMessageId(), m);
        }
        for (ChatMessage m : min) {
            Integer flag=maxMap.get(m.getId()!=0?String.valueOf(m.getId()):m.getContent().getMessageId());

            if(flag!=null){
                maxMap.put(m.getId()!=0?String.valueOf(m.getId()):m.getContent().getMessageId(), 2);
                maxMap1.put(m.getId()!=0?String.valueOf(m.getId()):m.getContent().getMessageId(), m);
                continue;
            }else{
                different.add(m);
            }
        }

        // Keys still marked 1 had no match in the smaller list, so those messages are added after
        // the unmatched ones of the smaller list.
        for (Map.Entry<String,Integer> entry : maxMap.entrySet()){
            if(entry.getValue()==1){
                different.add(maxMap1.get(entry.getKey()));
            }
        }


        return different;
    }
}
