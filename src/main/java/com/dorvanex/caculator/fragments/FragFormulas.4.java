package com.dorvanex.caculator.fragments;

import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.ItemFormulas;
import com.dorvanex.caculator.model.ItemSonFormulas;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the formula lists for electricity and magnetism, and the mechanics and fluid list.
 */
public class FragFormulas extends AdsBaseFragment {

    /**
     * Each electricity builder returns a new ArrayList, so a caller may add to or clear it without
     * affecting any other topic. The first ItemFormulas argument is either the topic's numbered
     * text resource (such as ohm_law_1) or R.string.empty, as here. The second is an f2Elec
     * formula resource. Both are resolved through getString on every call.
     */
    private List<ItemFormulas> ohm_law_of_ac_current_containing_only_resistance_r() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec62)));
        return itemFormulasList;
    }

    private List<ItemFormulas> effective_current_and_voltage() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec61)));
        return itemFormulasList;
    }

    private List<ItemFormulas> basic_parameters() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.basic_parameters_1), getString(R.string.f2Elec60)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_magnetic_energy() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec50)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_energy() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec49)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_energy() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec48)));
        return itemFormulasList;
    }

    private List<ItemFormulas> inductance() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec47)));
        return itemFormulasList;
    }

    /**
     * This builder pairs a numbered text resource with its formula. Its neighbours inductance and
     * electric_energy pass R.string.empty instead, so not every topic has a _1 resource to look
     * up.
     */
    private List<ItemFormulas> induced_electromotive_force_faraday_law() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.induced_electromotive_force_faraday_law_1), getString(R.string.f2Elec46)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_field_of_loop() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.magnetic_field_of_loop_1), getString(R.string.f2Elec45)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_field_of_long_current_charge_wire() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.magnetic_field_of_long_current_charge_wire_1), getString(R.string.f2Elec44)));
        return itemFormulasList;
    }

    private List<ItemFormulas> force_between_2_parallel_current_carrying_wires() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.force_between_2_parallel_current_carrying_wires_1), getString(R.string.f2Elec43)));
        return itemFormulasList;
    }

    private List<ItemFormulas> force_on_current_carrying_wire() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.force_on_current_carrying_wire_1), getString(R.string.f2Elec42)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_forces_on_moving_charges() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.magnetic_forces_on_moving_charges_1), getString(R.string.f2Elec41)));
        return itemFormulasList;
    }

    private List<ItemFormulas> magnetic_flux_through_the_open_surface_s() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.magnetic_flux_through_the_open_surface_s_1), getString(R.string.f2Elec40)));
        return itemFormulasList;
    }

    private List<ItemFormulas> work_and_power_of_generator() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.work_and_power_of_generator_1), getString(R.string.f2Elec34)));
        return itemFormulasList;
    }

    /**
     * generators_in_series_parallel, generators_in_parallel and generators_in_series are three
     * separate topics with their own formulas, f2Elec33, f2Elec32 and f2Elec31. Only the series
     * one has a numbered text resource.
     */
    private List<ItemFormulas> generators_in_series_parallel() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec33)));
        return itemFormulasList;
    }

    private List<ItemFormulas> generators_in_parallel() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec32)));
        return itemFormulasList;
    }

    private List<ItemFormulas> generators_in_series() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.generators_in_series_1), getString(R.string.f2Elec31)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electromotive_force_of_electrical_generator() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.electromotive_force_of_electrical_generator_1), getString(R.string.f2Elec30)));
        return itemFormulasList;
    }

    private List<ItemFormulas> power_consumption_of_resistor() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec29)));
        return itemFormulasList;
    }

    private List<ItemFormulas> work_or_heat_energy_produced_by_resistor() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec28)));
        return itemFormulasList;
    }

    private List<ItemFormulas> parallel_circuits() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec27)));
        return itemFormulasList;
    }

    private List<ItemFormulas> series_circuits() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec26)));
        return itemFormulasList;
    }

    private List<ItemFormulas> resistance() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.resistance_1), getString(R.string.f2Elec25)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electrical_power() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec24)));
        return itemFormulasList;
    }

    private List<ItemFormulas> work_created_by_current_joule_law() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec23)));
        return itemFormulasList;
    }

    private List<ItemFormulas> ohm_law() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.ohm_law_1), getString(R.string.f2Elec22)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_current() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.electric_current_1), getString(R.string.f2Elec20)));
        return itemFormulasList;
    }

    private List<ItemFormulas> energy_of_capacitor() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.energy_of_capacitor_1), getString(R.string.f2Elec13)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_field_energy() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec12)));
        return itemFormulasList;
    }

    private List<ItemFormulas> capacitances_in_parallel() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec11)));
        return itemFormulasList;
    }

    private List<ItemFormulas> capacitances_in_series() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec10)));
        return itemFormulasList;
    }

    private List<ItemFormulas> capacitor() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.capacitor_1), getString(R.string.f2Elec09)));
        return itemFormulasList;
    }

    private List<ItemFormulas> capacitance() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.capacitance_1), getString(R.string.f2Elec08)));
        return itemFormulasList;
    }

    private List<ItemFormulas> relation_between_e_and_u() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec07)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_potential_difference() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec06)));
        return itemFormulasList;
    }

    private List<ItemFormulas> work_of_electric_force() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec05)));
        return itemFormulasList;
    }

    /**
     * The only electricity builder with two entries. The first takes R.string.empty as its text.
     * The second pairs the _2 text resource with f2Elec04, so swapping the two add calls also
     * swaps which formula carries that text.
     */
    private List<ItemFormulas> the_principle_of_superposition_for_electric_fields() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec03)));
        itemFormulasList.add(new ItemFormulas(getString(R.string.the_principle_of_superposition_for_electric_fields_2), getString(R.string.f2Elec04)));
        return itemFormulasList;
    }

    private List<ItemFormulas> electric_fields() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.electric_fields_1), getString(R.string.f2Elec02)));
        return itemFormulasList;
    }

    private List<ItemFormulas> coulomb_law() {
        List<ItemFormulas> itemFormulasList = new ArrayList<>();
        itemFormulasList.add(new ItemFormulas(getString(R.string.coulomb_law_1), getString(R.string.f2Elec01)));
        return itemFormulasList;
    }

    /**
     * Builds the mechanics and fluid list, with one ItemSonFormulas per topic. Each pairs a
     * heading string with the formula list from the matching builder. The order of the add calls
     * is the order of the returned list, so inserting or moving a topic shifts the index of every
     * later one. Every builder runs here eagerly, so all of their getString lookups happen on each
     * call. Each call returns new lists that share nothing with earlier ones.
     */
    private List<ItemSonFormulas> getListMachanics() {
        List<ItemSonFormulas> mList = new ArrayList<>();
        mList.add(new ItemSonFormulas(getString(R.string.straight_line_motion), straight_line_motion()));
        mList.add(new ItemSonFormulas(getString(R.string.constant_acceleration_straight_line_motion), constant_acceleration_straight_line_motion()));
        mList.add(new ItemSonFormulas(getString(R.string.distance_function), distance_function()));
        mList.add(new ItemSonFormulas(getString(R.string.uniform_circular_motion), uniform_circular_motion()));
        mList.add(new ItemSonFormulas(getString(R.string.centripetal_force), centripetal_force()));
        mList.add(new ItemSonFormulas(getString(R.string.constant_acceleration_circular_motion), constant_acceleration_circular_motion()));

        mList.add(new ItemSonFormulas(getString(R.string.acceleration), acceleration()));
        mList.add(new ItemSonFormulas(getString(R.string.free_falling_from_height_h), free_falling_from_height_h()));
        mList.add(new ItemSonFormulas(getString(R.string.vertical_projectile_motion), vertical_projectile_motion()));
        // Only four topics pass a third constructor argument: 1 here and for horizontal projectile
        // motion, 2 for the inclined plane and for moment of inertia. All other topics use the
        // two-argument constructor, so when moving or copying one of these four, carry its number
        // with it.
        mList.add(new ItemSonFormulas(getString(R.string.angled_projectile_motion), angled_projectile_motion(), 1));
        mList.add(new ItemSonFormulas(getString(R.string.horizontal_projectile_motion), horizontal_projectile_motion(), 1));
        mList.add(new ItemSonFormulas(getString(R.string.sliding_motion_on_an_inclined_plane), sliding_motion_on_an_inclined_plane(), 2));
        mList.add(new ItemSonFormulas(getString(R.string.attractive_force), attractive_force()));
        mList.add(new ItemSonFormulas(getString(R.string.gravitational_force), gravitational_force()));
        mList.add(new ItemSonFormulas(getString(R.string.gravitational_acceleration), gravitational_acceleration()));
        mList.add(new ItemSonFormulas(getString(R.string.force_of_gravity), force_of_gravity()));
        mList.add(new ItemSonFormulas(getString(R.string.newton_first_law), newton_first_law()));
        mList.add(new ItemSonFormulas(getString(R.string.newton_second_law), newton_second_law()));
        mList.add(new ItemSonFormulas(getString(R.string.newton_third_law), newton_third_law()));
        mList.add(new ItemSonFormulas(getString(R.string.linear_elasticity_hooke_law), linear_elasticity_hooke_law()));
        mList.add(new ItemSonFormulas(getString(R.string.force_of_friction), force_of_friction()));
        mList.add(new ItemSonFormulas(getString(R.string.moment_of_a_force), moment_of_a_force()));
        mList.add(new ItemSonFormulas(getString(R.string.moment_application), moment_application()));
        // Passes 2 together with the four-entry list from moment_of_inertia, while the
        // neighbouring single-entry topics pass no third argument.
        mList.add(new ItemSonFormulas(getString(R.string.moment_of_inertia), moment_of_inertia(), 2));
        mList.add(new ItemSonFormulas(getString(R.string.angular_momentum), angular_momentum()));
        mList.add(new ItemSonFormulas(getString(R.string.momentum_of_force), momentum_of_force()));
        mList.add(new ItemSonFormulas(getString(R.string.law_of_conservation_of_momentum), law_of_conservation_of_momentum()));
        mList.add(new ItemSonFormulas(getString(R.string.plastic_collision), plastic_collision()));
        mList.add(new ItemSonFormulas(getString(R.string.one_dimensional_elastic_collision), one_dimensional_elastic_collision()));
        mList.add(new ItemSonFormulas(getString(R.string.work), work()));
        mList.add(new ItemSonFormulas(getString(R.string.example), example_vl()));
        mList.add(new ItemSonFormulas(getString(R.string.power_f), power_f()));
        mList.add(new ItemSonFormulas(getString(R.string.kinetic_energy), kinetic_energy()));
        mList.add(new ItemSonFormulas(getString(R.string.kinetic_energy_of_a_massive_rotating_body), kinetic_energy_of_a_massive_rotating_body()));
        mList.add(new ItemSonFormulas(getString(R.string.work_energy_principle), work_energy_principle()));
        mList.add(new ItemSonFormulas(getString(R.string.potential_energy), potential_energy()));
        mList.add(new ItemSonFormulas(getString(R.string.conservation_of_mechanical_energy), conservation_of_mechanical_energy()));
        mList.add(new ItemSonFormulas(getString(R.string.conservation_of_energy), conservation_of_energy()));
        mList.add(new ItemSonFormulas(getString(R.string.density), density()));
        mList.add(new ItemSonFormulas(getString(R.string.pressure_f), pressure_f()));
        mList.add(new ItemSonFormulas(getString(R.string.pressure_of_liquids), pressure_of_liquids()));
        mList.add(new ItemSonFormulas(getString(R.string.pascal_principle), pascal_principle()));
        mList.add(new ItemSonFormulas(getString(R.string.application), application()));
        mList.add(new ItemSonFormulas(getString(R.string.archimedes_principle), archimedes_principle()));
        mList.add(new ItemSonFormulas(getString(R.string.flow_rate), flow_rate()));
        return mList;
    }

    /**
     * Mechanics builders have the same shape under the name mFormulas: one fresh list, a text
     * resource first and an f1Co formula resource second. In this file the formula ids rise in the
     * order the topics are added in getListMachanics. For example, density uses f1Co60, pressure_f
     * uses f1Co61 and flow_rate, the last topic, uses f1Co66.
     */
    private List<ItemFormulas> flow_rate() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.flow_rate_1), getString(R.string.f1Co66)));
        return mFormulas;
    }

    private List<ItemFormulas> archimedes_principle() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.archimedes_principle_1), getString(R.string.f1Co65)));
        return mFormulas;
    }

    private List<ItemFormulas> application() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.application_1), getString(R.string.f1Co64)));
        return mFormulas;
    }

    private List<ItemFormulas> pascal_principle() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.pascal_principle_1), getString(R.string.f1Co63)));
        return mFormulas;
    }

    private List<ItemFormulas> pressure_of_liquids() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.pressure_of_liquids_1), getString(R.string.f1Co62)));
        return mFormulas;
    }

    /**
     * The method is pressure_f, but its text resource is pressure_1 and its heading in
     * getListMachanics is R.string.pressure_f. power_f at the builder below follows the same split
     * with power_1, so a search by one key will not find the other.
     */
    private List<ItemFormulas> pressure_f() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.pressure_1), getString(R.string.f1Co61)));
        return mFormulas;
    }

    private List<ItemFormulas> density() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.density_1), getString(R.string.f1Co60)));
        return mFormulas;
    }

    /**
     * Two consecutive builders with no numbered text resource of their own. Like the other
     * single-entry builders without one, they pass R.string.empty so that every ItemFormulas still
     * receives two strings.
     */
    private List<ItemFormulas> conservation_of_energy() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co50)));
        return mFormulas;
    }

    private List<ItemFormulas> conservation_of_mechanical_energy() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co49)));
        return mFormulas;
    }

    private List<ItemFormulas> potential_energy() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.potential_energy_1), getString(R.string.f1Co48)));
        return mFormulas;
    }

    private List<ItemFormulas> work_energy_principle() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.work_energy_principle_1), getString(R.string.f1Co47)));
        return mFormulas;
    }

    private List<ItemFormulas> kinetic_energy_of_a_massive_rotating_body() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co46)));
        return mFormulas;
    }

    private List<ItemFormulas> kinetic_energy() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co45)));
        return mFormulas;
    }

    private List<ItemFormulas> power_f() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.power_1), getString(R.string.f1Co44)));
        return mFormulas;
    }

    /**
     * This builder takes its text from examples_1, while getListMachanics heads the topic with
     * R.string.example. Renaming one key does not carry over to the other.
     */
    private List<ItemFormulas> example_vl() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.examples_1), getString(R.string.f1Co43)));
        return mFormulas;
    }

    private List<ItemFormulas> work() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.work_1), getString(R.string.f1Co42)));
        return mFormulas;
    }

    private List<ItemFormulas> one_dimensional_elastic_collision() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.one_dimensional_elastic_collision_1), getString(R.string.f1Co39)));
        return mFormulas;
    }

    private List<ItemFormulas> plastic_collision() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.plastic_collision_1), getString(R.string.f1Co38)));
        return mFormulas;
    }

    private List<ItemFormulas> law_of_conservation_of_momentum() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.law_of_conservation_of_momentum_1), getString(R.string.f1Co37)));
        return mFormulas;
    }

    private List<ItemFormulas> momentum_of_force() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co36)));
        return mFormulas;
    }

    private List<ItemFormulas> angular_momentum() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.angular_momentum_1), getString(R.string.f1Co34)));
        return mFormulas;
    }

    /**
     * Four entries in fixed order. Label suffix n goes with formula f1Co(29 + n), so
     * moment_of_inertia_1 pairs with f1Co30 and moment_of_inertia_4 with f1Co33. Adding or
     * removing one means keeping both sequences in step.
     */
    private List<ItemFormulas> moment_of_inertia() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_inertia_1), getString(R.string.f1Co30)));
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_inertia_2), getString(R.string.f1Co31)));
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_inertia_3), getString(R.string.f1Co32)));
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_inertia_4), getString(R.string.f1Co33)));
        return mFormulas;
    }

    private List<ItemFormulas> moment_application() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f1Co29)));
        return mFormulas;
    }

    private List<ItemFormulas> moment_of_a_force() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.moment_of_a_force_1), getString(R.string.f1Co28)));
        return mFormulas;
    }

    private List<ItemFormulas> force_of_friction() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.force_of_friction_1), getString(R.string.f1Co26)));
        return mFormulas;
    }

    /**
     * Two entries whose order is fixed by the add calls: linear_elasticity_hooke_law_1 with
     * f1Co24, then linear_elasticity_hooke_law_2 with f1Co25.
     */
    private List<ItemFormulas> linear_elasticity_hooke_law() {
        List<ItemFormulas> mFormulas = new ArrayList<>();
        mFormulas.add(new ItemFormulas(getString(R.string.linear_elasticity_hooke_law_1), getString(R.string.f1Co24)));
        mFormulas.add(new ItemFormulas(getString(R.string.linear_elasticity_hooke_law_2), getString(R.string.f1Co25)));
        return mFormulas;
    }
}
