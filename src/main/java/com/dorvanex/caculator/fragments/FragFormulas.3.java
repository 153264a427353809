package com.dorvanex.caculator.fragments;
import com.dorvanex.caculator.R;
import com.dorvanex.caculator.model.ItemFormulas;
import com.dorvanex.caculator.model.ItemSonFormulas;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the formula catalogue as nested lists of string-resource pairs. Every list is rebuilt
 * from getString on each call and nothing is cached, so the text reflects the resources at call
 * time. Fragment.getString needs the fragment attached to a context; calling any of these before
 * attach or after detach throws IllegalStateException.
 */
public class FragFormulas extends AdsBaseFragment {

    /**
     * Periodic-motion group with 17 entries. Their order in the returned list is the order of the
     * add calls below. Each title is a separate resource from the formulas its builder supplies.
     */
    private List<ItemSonFormulas> getListPeriodic_motion() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.spring), spring()));
        list.add(new ItemSonFormulas(getString(R.string.springs_in_series), springs_in_series()));
        list.add(new ItemSonFormulas(getString(R.string.springs_in_parallel), springs_in_parallel()));
        list.add(new ItemSonFormulas(getString(R.string.simple_pendulum), simple_pendulum()));
        list.add(new ItemSonFormulas(getString(R.string.motion_equations), motion_equations()));
        list.add(new ItemSonFormulas(getString(R.string.energy_f), energy()));
        list.add(new ItemSonFormulas(getString(R.string.change_period_following_change_temperature), change_period_following_change_temperature()));
        list.add(new ItemSonFormulas(getString(R.string.change_period_following_change_height), change_period_following_change_height()));
        list.add(new ItemSonFormulas(getString(R.string.pendulum), pendulum()));
        list.add(new ItemSonFormulas(getString(R.string.wavelength), wavelength()));
        list.add(new ItemSonFormulas(getString(R.string.function_of_wave_some_points), function_of_wave_some_points()));
        // This is the only entry in this group that passes a third argument, 2; the others use the
        // two-argument constructor. Dropping or changing the value changes which constructor runs.
        list.add(new ItemSonFormulas(getString(R.string.wave_interference), wave_interference(), 2));
        list.add(new ItemSonFormulas(getString(R.string.sound_speed), sound_speed()));
        list.add(new ItemSonFormulas(getString(R.string.sound_intensity), sound_intensity()));
        list.add(new ItemSonFormulas(getString(R.string.sound_intensity_level), sound_intensity_level()));
        list.add(new ItemSonFormulas(getString(R.string.the_doppler_effect), the_doppler_effect()));
        list.add(new ItemSonFormulas(getString(R.string.sound_speed_in_gases), sound_speed_in_gases()));

        return list;
    }

    /**
     * Each f4Daodong key from 01 to 18 is used exactly once across the builders of this group.
     * Renaming a key means updating only the one builder that reads it.
     */
    private List<ItemFormulas> change_period_following_change_height() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.change_period_following_change_height_1), getString(R.string.f4Daodong08)));
        return list;
    }

    /**
     * Two entries: caption _1 pairs with f4Daodong17 and caption _2 with f4Daodong18. Their list
     * order follows the add order.
     */
    private List<ItemFormulas> sound_speed_in_gases() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.sound_speed_in_gases_1), getString(R.string.f4Daodong17)));
        list.add(new ItemFormulas(getString(R.string.sound_speed_in_gases_2), getString(R.string.f4Daodong18)));
        return list;
    }

    private List<ItemFormulas> the_doppler_effect() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.the_doppler_effect_1), getString(R.string.f4Daodong16)));
        return list;
    }

    private List<ItemFormulas> sound_intensity_level() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.sound_intensity_level_1), getString(R.string.f4Daodong15)));
        return list;
    }

    private List<ItemFormulas> sound_intensity() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.sound_intensity_1), getString(R.string.f4Daodong14)));
        return list;
    }

    private List<ItemFormulas> sound_speed() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.sound_speed_1), getString(R.string.f4Daodong13)));
        return list;
    }

    private List<ItemFormulas> wave_interference() {
        List<ItemFormulas> list = new ArrayList<>();
        // The formula key carries the en suffix and must match the resource name exactly as
        // written.
        list.add(new ItemFormulas(getString(R.string.wave_interference_1), getString(R.string.f4Daodong12en)));
        return list;
    }

    /**
     * The caption here is the shared R.string.empty resource rather than a dedicated _1 key.
     * wavelength and springs_in_parallel do the same.
     */
    private List<ItemFormulas> function_of_wave_some_points() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Daodong11)));
        return list;
    }

    private List<ItemFormulas> wavelength() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Daodong10)));
        return list;
    }

    private List<ItemFormulas> pendulum() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.pendulum_1), getString(R.string.f4Daodong09)));
        return list;
    }

    private List<ItemFormulas> change_period_following_change_temperature() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.change_period_following_change_temperature_1), getString(R.string.f4Daodong07)));
        return list;
    }


    private List<ItemFormulas> energy() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.energy_1), getString(R.string.f4Daodong06)));
        return list;
    }


    private List<ItemFormulas> motion_equations() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.motion_equations_1), getString(R.string.f4Daodong05)));
        return list;
    }


    private List<ItemFormulas> simple_pendulum() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.simple_pendulum_1), getString(R.string.f4Daodong04)));
        return list;
    }

    private List<ItemFormulas> springs_in_parallel() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f4Daodong03)));
        return list;
    }

    private List<ItemFormulas> springs_in_series() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.springs_in_series_1), getString(R.string.f4Daodong02)));
        return list;
    }

    private List<ItemFormulas> spring() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.spring_1), getString(R.string.f4Daodong01)));
        return list;
    }

    /**
     * Thermal-physics group with 17 entries. Five of them pass the extra argument 2: gay_lussac,
     * heat, fusion, application_of_first_law and the second law. The rest use the two-argument
     * constructor.
     */
    private List<ItemSonFormulas> getListThermalPhysics() {
        List<ItemSonFormulas> list = new ArrayList<>();

        list.add(new ItemSonFormulas(getString(R.string.kelvin_temperature), kelvin_temperature()));
        list.add(new ItemSonFormulas(getString(R.string.equation_of_state), equation_of_state()));
        list.add(new ItemSonFormulas(getString(R.string.ideal_gas_law), ideal_gas_law()));
        list.add(new ItemSonFormulas(getString(R.string.boyle_law_for_pressure), boyle_law_for_pressure()));
        list.add(new ItemSonFormulas(getString(R.string.gay_lussac_law_of_pressure_temperature), gay_lussac_law_of_pressure_temperature(), 2));
        list.add(new ItemSonFormulas(getString(R.string.charles_law_of_volumes), charles_law_of_volumes()));
        list.add(new ItemSonFormulas(getString(R.string.heat), heat(), 2));
        list.add(new ItemSonFormulas(getString(R.string.fusion_freezing_or_solidification), fusion_freezing_or_solidification(), 2));
        list.add(new ItemSonFormulas(getString(R.string.vaporization), vaporization()));
        list.add(new ItemSonFormulas(getString(R.string.linear_expansion), linear_expansion()));
        list.add(new ItemSonFormulas(getString(R.string.volume_expansion), volume_expansion()));
        list.add(new ItemSonFormulas(getString(R.string.area_expansion), area_expansion()));
        list.add(new ItemSonFormulas(getString(R.string.change_of_density), change_of_density()));
        list.add(new ItemSonFormulas(getString(R.string.change_of_diameter_of_the_cross_section_of_a_solid), change_of_diameter_of_the_cross_section_of_a_solid()));
        list.add(new ItemSonFormulas(getString(R.string.the_first_law_of_thermodynamics), the_first_law_of_thermodynamics()));
        list.add(new ItemSonFormulas(getString(R.string.application_of_first_law_to_ideal_gas_laws), application_of_first_law_to_ideal_gas_laws(), 2));
        list.add(new ItemSonFormulas(getString(R.string.the_second_law_of_thermodynamics), the_second_law_of_thermodynamics(), 2));


        return list;
    }

    /**
     * Three entries whose formula keys appear in the order 25, 24, 26. Position comes from the add
     * order, not from the key number.
     */
    private List<ItemFormulas> the_second_law_of_thermodynamics() {

        // The raw ArrayList is assigned through an unchecked conversion. At runtime it behaves the
        // same as the diamond form used elsewhere in this class.
        List<ItemFormulas> list = new ArrayList();
        // The caption joins two resources with "\n", so it carries a line break between them. Both
        // resources are resolved separately, so each must exist.
        list.add(new ItemFormulas(getString(R.string.the_second_law_of_thermodynamics_1) + "\n" + getString(R.string.the_second_law_of_thermodynamics_1_1), getString(R.string.f3Nhiet25)));
        // f3Nhiet24 is also the third formula in application_of_first_law_to_ideal_gas_laws.
        // Editing that resource changes both entries.
        list.add(new ItemFormulas(getString(R.string.the_second_law_of_thermodynamics_2), getString(R.string.f3Nhiet24)));
        list.add(new ItemFormulas(getString(R.string.the_second_law_of_thermodynamics_3), getString(R.string.f3Nhiet26)));

        return list;
    }

    /**
     * Three entries using f3Nhiet22, 23 and 24. The last key is shared with
     * the_second_law_of_thermodynamics.
     */
    private List<ItemFormulas> application_of_first_law_to_ideal_gas_laws() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.application_of_first_law_to_ideal_gas_laws_1), getString(R.string.f3Nhiet22)));
        list.add(new ItemFormulas(getString(R.string.application_of_first_law_to_ideal_gas_laws_2), getString(R.string.f3Nhiet23)));
        list.add(new ItemFormulas(getString(R.string.application_of_first_law_to_ideal_gas_laws_3), getString(R.string.f3Nhiet24)));


        return list;

    }

    private List<ItemFormulas> the_first_law_of_thermodynamics() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.the_first_law_of_thermodynamics_1), getString(R.string.f3Nhiet21)));

        return list;
    }

    /**
     * The caption is R.string.empty. area_expansion, volume_expansion and ideal_gas_law also use
     * it in place of a _1 caption key.
     */
    private List<ItemFormulas> change_of_diameter_of_the_cross_section_of_a_solid() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Nhiet20)));

        return list;
    }

    private List<ItemFormulas> change_of_density() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.change_of_density_1), getString(R.string.f3Nhiet19)));

        return list;
    }

    private List<ItemFormulas> area_expansion() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Nhiet18)));

        return list;
    }

    private List<ItemFormulas> volume_expansion() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Nhiet17)));

        return list;
    }

    private List<ItemFormulas> linear_expansion() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.linear_expansion_1), getString(R.string.f3Nhiet16)));

        return list;
    }


    /**
     * Two entries; the second formula key carries the en suffix. fusion_freezing_or_solidification
     * and heat follow the same pattern, with f3Nhiet13en and f3Nhiet11en.
     */
    private List<ItemFormulas> vaporization() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.vaporization_1), getString(R.string.f3Nhiet14)));
        list.add(new ItemFormulas(getString(R.string.vaporization_2), getString(R.string.f3Nhiet15en)));

        return list;
    }

    /**
     * The first entry uses f3Nhiet12 and the second uses f3Nhiet13en, paired with captions _1 and
     * _2 in that order.
     */
    private List<ItemFormulas> fusion_freezing_or_solidification() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.fusion_freezing_or_solidification_1), getString(R.string.f3Nhiet12)));
        list.add(new ItemFormulas(getString(R.string.fusion_freezing_or_solidification_2), getString(R.string.f3Nhiet13en)));

        return list;
    }

    /**
     * The first entry uses f3Nhiet10 and the second uses f3Nhiet11en. Swapping the add calls swaps
     * the entries' list positions.
     */
    private List<ItemFormulas> heat() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.heat_1), getString(R.string.f3Nhiet10)));
        list.add(new ItemFormulas(getString(R.string.heat_2), getString(R.string.f3Nhiet11en)));

        return list;
    }


    private List<ItemFormulas> charles_law_of_volumes() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.charles_law_of_volumes_1), getString(R.string.f3Nhiet08)));

        return list;
    }

    /**
     * Three entries pair captions _1, _2 and _3 with f3Nhiet05, 06 and 07 respectively.
     */
    private List<ItemFormulas> gay_lussac_law_of_pressure_temperature() {
        List<ItemFormulas> list = new ArrayList();

        list.add(new ItemFormulas(getString(R.string.gay_lussac_law_of_pressure_temperature_1), getString(R.string.f3Nhiet05)));
        list.add(new ItemFormulas(getString(R.string.gay_lussac_law_of_pressure_temperature_2), getString(R.string.f3Nhiet06)));
        list.add(new ItemFormulas(getString(R.string.gay_lussac_law_of_pressure_temperature_3), getString(R.string.f3Nhiet07)));

        return list;
    }


    private List<ItemFormulas> boyle_law_for_pressure() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.boyle_law_for_pressure_1), getString(R.string.f3Nhiet04)));

        return list;
    }

    private List<ItemFormulas> ideal_gas_law() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f3Nhiet03)));

        return list;
    }

    private List<ItemFormulas> equation_of_state() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.equation_of_state_1), getString(R.string.f3Nhiet02)));


        return list;
    }

    private List<ItemFormulas> kelvin_temperature() {
        List<ItemFormulas> list = new ArrayList();
        list.add(new ItemFormulas(getString(R.string.kelvin_temperature_1), getString(R.string.f3Nhiet01)));


        return list;
    }


    /**
     * Electricity group with 48 entries. The blank lines split the add calls into runs of 26, 11
     * and 11 but have no effect on the list. It stays one flat list in add order.
     */
    private List<ItemSonFormulas> getListElectricity() {
        List<ItemSonFormulas> list = new ArrayList<>();
        list.add(new ItemSonFormulas(getString(R.string.coulomb_law), coulomb_law()));
        list.add(new ItemSonFormulas(getString(R.string.electric_fields), electric_fields()));
        list.add(new ItemSonFormulas(getString(R.string.the_principle_of_superposition_for_electric_fields), the_principle_of_superposition_for_electric_fields()));
        list.add(new ItemSonFormulas(getString(R.string.work_of_electric_force), work_of_electric_force()));
        list.add(new ItemSonFormulas(getString(R.string.electric_potential_difference), electric_potential_difference()));
        list.add(new ItemSonFormulas(getString(R.string.relation_between_e_and_u), relation_between_e_and_u()));
        list.add(new ItemSonFormulas(getString(R.string.capacitance), capacitance()));
        list.add(new ItemSonFormulas(getString(R.string.capacitor), capacitor()));
        list.add(new ItemSonFormulas(getString(R.string.capacitances_in_series), capacitances_in_series()));
        list.add(new ItemSonFormulas(getString(R.string.capacitances_in_parallel), capacitances_in_parallel()));
        list.add(new ItemSonFormulas(getString(R.string.electric_field_energy), electric_field_energy()));
        list.add(new ItemSonFormulas(getString(R.string.energy_of_capacitor), energy_of_capacitor()));
        list.add(new ItemSonFormulas(getString(R.string.electric_current), electric_current()));
        list.add(new ItemSonFormulas(getString(R.string.ohm_law), ohm_law()));
        list.add(new ItemSonFormulas(getString(R.string.work_created_by_current_joule_law), work_created_by_current_joule_law()));
        list.add(new ItemSonFormulas(getString(R.string.electrical_power), electrical_power()));
        list.add(new ItemSonFormulas(getString(R.string.resistance), resistance()));
        list.add(new ItemSonFormulas(getString(R.string.series_circuits), series_circuits()));
        list.add(new ItemSonFormulas(getString(R.string.parallel_circuits), parallel_circuits()));
        list.add(new ItemSonFormulas(getString(R.string.work_or_heat_energy_produced_by_resistor), work_or_heat_energy_produced_by_resistor()));
        list.add(new ItemSonFormulas(getString(R.string.power_consumption_of_resistor), power_consumption_of_resistor()));
        list.add(new ItemSonFormulas(getString(R.string.electromotive_force_of_electrical_generator), electromotive_force_of_electrical_generator()));
        list.add(new ItemSonFormulas(getString(R.string.generators_in_series), generators_in_series()));
        list.add(new ItemSonFormulas(getString(R.string.generators_in_parallel), generators_in_parallel()));
        list.add(new ItemSonFormulas(getString(R.string.generators_in_series_parallel), generators_in_series_parallel()));
        list.add(new ItemSonFormulas(getString(R.string.work_and_power_of_generator), work_and_power_of_generator()));

        list.add(new ItemSonFormulas(getString(R.string.magnetic_flux_through_the_open_surface_s), magnetic_flux_through_the_open_surface_s()));
        list.add(new ItemSonFormulas(getString(R.string.magnetic_forces_on_moving_charges), magnetic_forces_on_moving_charges()));
        list.add(new ItemSonFormulas(getString(R.string.force_on_current_carrying_wire), force_on_current_carrying_wire()));
        list.add(new ItemSonFormulas(getString(R.string.force_between_2_parallel_current_carrying_wires), force_between_2_parallel_current_carrying_wires()));
        list.add(new ItemSonFormulas(getString(R.string.magnetic_field_of_long_current_charge_wire), magnetic_field_of_long_current_charge_wire()));
        list.add(new ItemSonFormulas(getString(R.string.magnetic_field_of_loop), magnetic_field_of_loop()));
        list.add(new ItemSonFormulas(getString(R.string.induced_electromotive_force_faraday_law), induced_electromotive_force_faraday_law()));
        list.add(new ItemSonFormulas(getString(R.string.inductance), inductance()));
        list.add(new ItemSonFormulas(getString(R.string.electric_energy), electric_energy()));
        list.add(new ItemSonFormulas(getString(R.string.magnetic_energy), magnetic_energy()));
        list.add(new ItemSonFormulas(getString(R.string.electric_magnetic_energy), electric_magnetic_energy()));

        list.add(new ItemSonFormulas(getString(R.string.basic_parameters), basic_parameters()));
        list.add(new ItemSonFormulas(getString(R.string.effective_current_and_voltage), effective_current_and_voltage()));
        list.add(new ItemSonFormulas(getString(R.string.ohm_law_of_ac_current_containing_only_resistance_r), ohm_law_of_ac_current_containing_only_resistance_r()));
        list.add(new ItemSonFormulas(getString(R.string.containing_only_inductor_l), containing_only_inductor_l()));
        list.add(new ItemSonFormulas(getString(R.string.containing_only_capacitor_c), containing_only_capacitor_c()));
        list.add(new ItemSonFormulas(getString(R.string.containing_rl_and_c_in_a_series), containing_rl_and_c_in_a_series()));
        list.add(new ItemSonFormulas(getString(R.string.phase_angle), phase_angle()));
        list.add(new ItemSonFormulas(getString(R.string.power_factor), power_factor()));
        list.add(new ItemSonFormulas(getString(R.string.real_power), real_power()));
        // This is the only entry in this group that passes the extra argument 2.
        list.add(new ItemSonFormulas(getString(R.string.electrical_resonance), electrical_resonance(), 2));
        list.add(new ItemSonFormulas(getString(R.string.changing_voltage_with_transformers), changing_voltage_with_transformers()));


        return list;
    }

    /**
     * The f2Elec keys 63 to 70 are read by the builders from here to the end of the class, each
     * exactly once. 63 is for the inductor-only case and 70 for transformers.
     */
    private List<ItemFormulas> changing_voltage_with_transformers() {

        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.changing_voltage_with_transformers_1), getString(R.string.f2Elec70)));

        return list;
    }

    /**
     * The caption is R.string.empty; real_power, power_factor and phase_angle below use it as
     * well. Each of these four builders returns a single entry.
     */
    private List<ItemFormulas> electrical_resonance() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec69)));

        return list;
    }

    private List<ItemFormulas> real_power() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec68)));

        return list;
    }

    private List<ItemFormulas> power_factor() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec67)));

        return list;
    }

    private List<ItemFormulas> phase_angle() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.empty), getString(R.string.f2Elec66)));

        return list;
    }

    /**
     * This builder returns one entry that pairs caption _1 with f2Elec65.
     * containing_only_capacitor_c and containing_only_inductor_l follow the same shape with 64 and
     * 63.
     */
    private List<ItemFormulas> containing_rl_and_c_in_a_series() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.containing_rl_and_c_in_a_series_1), getString(R.string.f2Elec65)));

        return list;
    }

    private List<ItemFormulas> containing_only_capacitor_c() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.containing_only_capacitor_c_1), getString(R.string.f2Elec64)));

        return list;
    }

    private List<ItemFormulas> containing_only_inductor_l() {
        List<ItemFormulas> list = new ArrayList<>();
        list.add(new ItemFormulas(getString(R.string.containing_only_inductor_l_1), getString(R.string.f2Elec63)));

        return list;
    }

}
