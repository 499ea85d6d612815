/*
 * Declares a subtype of VoteListResult that adds no fields or behavior.
 */
package cn.vallevan.fscj.data_model.vote.result;

public class VoteListResultCopy extends VoteListResult {

}
