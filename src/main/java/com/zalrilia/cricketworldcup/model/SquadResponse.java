/*
 * Response of the squad request: a list of players, each with a name and a role, on top of
 * BaseResponse's message and status.
 */
package com.zalrilia.cricketworldcup.model;

import java.util.ArrayList;

public class SquadResponse extends BaseResponse {

    public ArrayList<SquadMember> players;
    public class SquadMember{
        public String name;
        public String role;

        public String getName() {
            return name;
        }
    }

}
