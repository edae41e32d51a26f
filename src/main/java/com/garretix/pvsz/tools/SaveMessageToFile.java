package com.garretix.pvsz.tools;

import android.os.Environment;

import com.garretix.baselibrary.MyApplication;
import com.garretix.pvsz.bean.SaveBean;
import com.garretix.pvsz.net.tools.Utils;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class SaveMessageToFile {

    public void saveFile(String name) {
        SaveBean js = getSaveBean();
        if (js!=null){
            List<SaveBean.MessageBean> message = js.getMessage();
            boolean isTrue = false;
            if (message!=null){
                for (SaveBean.MessageBean messageBean : message) {
                    if (messageBean.getName().equals(name)) {
                        isTrue = true;
                    }
                }
            }else {
                message = new ArrayList<>();
            }
            if (!isTrue) {
                SaveBean.MessageBean messageBean = new SaveBean.MessageBean();
                messageBean.setName(name);
                messageBean.setPictur(Utils.getIDPicture(name));
                message.add(messageBean);
                js.setMessage(message);
                saveFileStream(new Gson().toJson(js));
            }
        }else {
            SaveBean.MessageBean messageBean = new SaveBean.MessageBean();
            messageBean.setName(name);
            messageBean.setPictur(Utils.getIDPicture(name));
            List<SaveBean.MessageBean> message = new ArrayList<>();
            message.add(messageBean);
            js = new SaveBean();
            js.setMessage(message);
            saveFileStream(new Gson().toJson(js));
        }
    }

    private void saveFileStream(String s) {
        File file = new File(MyApplication.saveMessageToFile);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream outputStream = new FileOutputStream(MyApplication.saveMessageToFile);
            outputStream.write(s.getBytes());
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public SaveBean getSaveBean() {
        return new Gson().fromJson(getSaveFile(), SaveBean.class);
    }

    private String getSaveFile() {
        StringBuilder s = new StringBuilder();
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                InputStreamReader inputStream = new InputStreamReader(new FileInputStream(MyApplication.saveMessageToFile));
                char[] bytes = new char[1024];
                int len = inputStream.read(bytes);
                while (len > 0) {
                    s.append(bytes, 0, len);
                    len = inputStream.read(bytes);
                }
                inputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return s.toString();
    }
}
