/*
 * Declares an empty bean class with no fields or methods.
 */
package cn.vallevan.fscj.ui.invitation.bean;

public class CommentsInfo  {
}
