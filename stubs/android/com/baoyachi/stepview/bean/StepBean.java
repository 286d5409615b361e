// Stand-in for StepView (com.baoyachi:StepView), which no registry serves: the step bean. State 1 is
// done, 0 is the current step, -1 is not reached yet.
package com.baoyachi.stepview.bean;

public class StepBean {
    private final String name;
    private final int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
