/*
 * Holds one menu label as a plain mutable string that is null until set.
 */
package cn.braletor.ott.bean;

/**
 * 菜单项（MenuView）：显示的名称。
 */
public class Menu {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
